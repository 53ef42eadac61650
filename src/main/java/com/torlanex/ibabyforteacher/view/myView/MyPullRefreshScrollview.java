/*
 * Wraps a PullToRefreshScrollView that can be pulled both ways. The pull listener relabels the
 * header or footer and records the direction in mPullType. A refresh starts GetDataTask, which
 * asks the registered interface for a URL and a request body, posts them through MyOkHttp and
 * hands the response back along with the same direction. A ten-second timer ends the spinner early
 * and sets timeOver so a late result is dropped, and registerInterface must be called before the
 * first refresh.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;

import java.io.IOException;
import java.util.List;

public class MyPullRefreshScrollview<E> {
    private Context context = null;
    private MyPullRefreshScrollviewInterface interfaceCall = null;

    public PullToRefreshScrollView pullRefreshScrollView = null;
    /**
     * 1 when the header (pull down to refresh) was last shown, 0 for the footer (pull up to load
     * more); it is passed to both interface calls.
     */
    private int mPullType;
    private Activity activity;
    /**
     * Set by the timeout runnable and cleared by onPostExecute when it discards the late result.
     */
    private boolean timeOver;

    public MyPullRefreshScrollview(Context context, PullToRefreshScrollView pullRefreshScrollView) {
        this.context = context;
        this.pullRefreshScrollView = pullRefreshScrollView;
        activity = (Activity) context;
        initView();
    }

    public void registerInterface(MyPullRefreshScrollviewInterface mInterface) {
        this.interfaceCall = mInterface;
    }

    public void initView() {
        pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                String time = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                if (refreshView.isShownHeader()) {
                    pullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                    pullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                    pullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + time);
                    mPullType = 1;
                }
                if (refreshView.isShownFooter()) {
                    pullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
                    pullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                    pullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + time);
                    mPullType = 0;
                }
            }
        });

        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                final GetDataTask task = new GetDataTask();
                task.execute();
                // The Handler is bound to the thread running onRefresh, so the timeout check runs
                // on that thread after 10000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //请求超时：丢弃之后返回的结果
                        if (task.getStatus() != AsyncTask.Status.FINISHED) {
                            timeOver = true;
                            pullRefreshScrollView.onRefreshComplete();
                        }
                    }
                }, 5000 * 2);
            }
        });

        pullRefreshScrollView.setKeepScreenOn(false);
    }


    private class GetDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String mRes_data = null;
            try {
                Thread.sleep(1000);

                // The interface returns the request as a list, with element 0 as the URL and
                // element 1 as the body. A null list skips the request and gives a null result,
                // and so does an interrupted sleep or an I/O error.
                List req_datas = interfaceCall.doInBackground(mPullType);
                if (req_datas != null) {
                    String url = req_datas.get(0).toString();
                    String req = req_datas.get(1).toString();

                    mRes_data = MyOkHttp.getInstance().post(url, req);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mRes_data;
        }

        @Override
        protected void onPostExecute(String result) {

            // The result is discarded if the Activity is finishing or the timeout has already
            // fired; either way, the spinner is stopped afterward.
            if (activity.isFinishing()) {
                result = null;
            }

            if (timeOver) {
                result = null;
                timeOver = false;
            }

            if (result != null) {

                interfaceCall.onPostExecute(result, mPullType);
            }
            pullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

}
