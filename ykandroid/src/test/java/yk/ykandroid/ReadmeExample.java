/*
 * Shows the library's entry points as the README presents them. These are an HTTP GET whose
 * response is parsed into a JsonResult, SharedPreferences and file repositories built from factory
 * configurations, and a scheduled update check followed by the update dialog.
 */
package yk.ykandroid;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import yk.ykandroid.autoupdate.UpdateFactoryConfiguration;
import yk.ykandroid.autoupdate.impl.DefaultUpdateHandler;
import yk.ykandroid.network.Adapter.JsonResultProxyAdapter.JsonResultCallback;
import yk.ykandroid.network.Adapter.ProxyAdapterFactory;
import yk.ykandroid.network.Http.HttpConfiguration;
import yk.ykandroid.network.Http.HttpFactory;
import yk.ykandroid.network.Http.HttpFactoryBuilder;
import yk.ykandroid.network.Http.HttpProxy;
import yk.ykandroid.network.JsonResultParser.JsonResult;
import yk.ykandroid.persistence.File.FileConfiguration;
import yk.ykandroid.persistence.File.FileRepository;
import yk.ykandroid.persistence.File.FileRepositoryFactoryConfiguration;
import yk.ykandroid.persistence.SharedPrefrence.SpConfiguration;
import yk.ykandroid.persistence.SharedPrefrence.SpRepository;
import yk.ykandroid.persistence.SharedPrefrence.SpRepositoryFactoryConfiguration;

/**
 * README 中的调用示例，随测试一起编译，保证示例可用
 */
class ReadmeExample {
    /**
     * Settings has plain fields only; the SharedPreferences repository stores each one under a key
     * made of the class name and field name, such as Settings_name.
     */
    static class Settings {
        String name;
    }

    static void httpCall() {
        HttpFactory factory = new HttpFactoryBuilder().baseUrl("http://example.test/update")
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).create();
        // The proxy's URL joins the factory's base with this path, giving .../update/version.
        HttpProxy proxy = factory.build(new HttpConfiguration().setUrl("/version").setMethod(HttpConfiguration.GET));
        // The adapter parses the response into a JsonResult for handleResult and routes failures
        // to onError. asyncRequest sends q=a b as an encoded query without blocking.
        ProxyAdapterFactory.create(proxy, new JsonResultCallback() {
            @Override
            public void handleResult(JsonResult result) {
                Log.i("yk", result.isSuccess() + " " + result.getResult());
            }

            @Override
            public void onError(Exception ex) {
                Log.e("yk", "request failed", ex);
            }
        }).asyncRequest(Collections.singletonMap("q", "a b"));
    }

    static void repositories(Context context, Settings settings, Serializable serializable) {
        // editable(true) is needed for writeObject, because a read-only repository refuses to
        // write.
        SpRepository repository = new SpRepositoryFactoryConfiguration().context(context).editable(true).create()
                .build(new SpConfiguration().setSpName("settings"));
        repository.writeObject(settings);
        Settings read = repository.readObject(Settings.class);

        // sdCard(true) puts the file under external storage in basePath, here yk/settings.dat, and
        // the object written must be Serializable.
        FileRepository files = new FileRepositoryFactoryConfiguration().context(context).basePath("yk").sdCard(true)
                .create().build(new FileConfiguration().setFilename("settings.dat"));
        files.writeObject(serializable);
    }

    static void updateCheck(Context context, Activity activity) {
        // interval is in milliseconds, so 3600 * 1000 checks again every hour. The answer is kept
        // in preferences named version.
        new UpdateFactoryConfiguration().context(context).checkUrl("http://example.test/update/version")
                .interval(3600 * 1000L).storeFile("version").create().updateChecker().checkUpdate();
        // later, in an activity:
        new DefaultUpdateHandler(activity).handleUpdate();
    }
}
