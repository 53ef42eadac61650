/* Stand-in for the school's server: points the served Qiniu SDK's upload zone at the stand-in.
 * The app builds its UploadManager with the SDK's default zone, which would ask Qiniu's cloud where
 * the bucket of the upload token lives; the zone's answer for the stand-in's token (the one that
 * api/fileManager/getAddUpToken.json hands out) is put into that zone's cache instead, naming the
 * host of the setting lovebaby.server_url, whose root path takes the form upload. */
package schoolserver;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.ZoneInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Collections;
import java.util.Map;

public class QiniuZone {

    static final String ACCESS_KEY = "standin";
    static final String BUCKET = "ibaby";

    @SuppressWarnings("unchecked")
    public static void pointAtServer() throws Exception {
        URI server = URI.create(SchoolServer.url());
        String host = server.getHost() + ":" + server.getPort();
        Class<?> indexClass = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex");
        Constructor<?> index = indexClass.getDeclaredConstructor(String.class, String.class);
        index.setAccessible(true);
        Field zones = AutoZone.class.getDeclaredField("zones");
        zones.setAccessible(true);
        ((Map<Object, ZoneInfo>) zones.get(AutoZone.autoZone)).put(index.newInstance(ACCESS_KEY, BUCKET),
                new ZoneInfo(86400, Collections.singletonList(host), new java.util.HashMap<>(Collections.singletonMap(host, 0L))));
    }
}
