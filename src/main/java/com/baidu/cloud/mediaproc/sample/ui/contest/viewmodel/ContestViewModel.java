/*
 * Holds a quiz screen's state as observable fields and maps that a bound layout can read and
 * update. The question text, the option texts and the answer counts are keyed by option. The
 * countdown and player counts are strings, and flags control which views show. The only behavior
 * is the answer click handler.
 */
package com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableMap;
import android.view.View;

/**
 * State of the contest screen (no such screen is in this app): the question, its options and
 * the answer counts keyed by option.
 */
public class ContestViewModel {

    public final ObservableField<String> topic = new ObservableField<>();
    /**
     * Option key to option text, using the same keys as answerCounts.
     */
    public final ObservableMap<String, String> options = new ObservableArrayMap<>();
    public final ObservableMap<String, String> answerCounts = new ObservableArrayMap<>();
    public final ObservableInt answerPeopleCount = new ObservableInt();
    public final ObservableField<String> countDown = new ObservableField<>();
    public final ObservableField<String> playerCount = new ObservableField<>();
    public final ObservableField<String> reviverCount = new ObservableField<>();
    public final ObservableBoolean isAnswerShow = new ObservableBoolean();
    public final ObservableBoolean isQuestionDialogShow = new ObservableBoolean();
    public final ObservableBoolean hasAnswerRight = new ObservableBoolean();
    public final ObservableBoolean userAnswerRight = new ObservableBoolean();

    /**
     * Only hides the question dialog. It records no answer and changes no count or flag.
     */
    public void onAnswerClick(View view) {
        isQuestionDialogShow.set(false);
    }
}
