/*
 * Lazily builds one shared Retrofit APIService and hands the same instance to every caller of
 * getService. Its OkHttp client runs three application interceptors in the order they were added:
 * a host rewrite on the full URL text, body-level logging, and a header step. The header step adds
 * a JSON content type, a language code mapped from the app locale, and a bearer token read from
 * MMKV unless the URL matches an exempt path. Responses are converted with Gson, and calls come
 * back as RxJava3 types.
 */
package com.elrivia.oxygen.net.Retrofit2;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.elrivia.oxygen.app.OxyApp;
import com.elrivia.oxygen.net.api.APIService;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.LanguageUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * http请求工作类
 */

public class DataService {

    /**
     * Volatile so that a thread which sees a non-null value in the unlocked first check also sees
     * the fully built service.
     */
    private static volatile APIService mAPIService;

    /**
     * In milliseconds, so 20 seconds, applied separately to the connect, write and read timeouts.
     */
    private static final long DEFAULT_TIMEOUT = 20000L;

    //获取APIService对象mAPIService
    public static APIService getService() {
        // Double-checked locking: the outer check skips the lock once the service is built, and
        // the inner check stops two threads that both saw null from building it twice.
        if (mAPIService == null) {
            synchronized (DataService.class) {
                if (mAPIService == null) {
                    // BODY level logs request and response headers and full bodies through L.d,
                    // with a fixed marker in front of each line.
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> L.d("******okhttp****** " + message))
                            .setLevel(HttpLoggingInterceptor.Level.BODY);
                    // Interceptors run in the order added, so the logger sees the rewritten URL
                    // but not the headers that the third interceptor adds after it. The first
                    // interceptor replaces every occurrence of Urls.WECHAT_HOST in the URL text
                    // with Urls.WECHAT_URL; URLs without it pass through unchanged.
                    OkHttpClient okhttp = new OkHttpClient
                            .Builder()
                            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().toString().replace(Urls.WECHAT_HOST, Urls.WECHAT_URL)).build()))
                            .addInterceptor(loggingInterceptor)
                            .addInterceptor(chain -> {
                                // This request already carries the rewritten URL, so the token
                                // check below tests the rewritten address.
                                final Request request = chain.request();
                                Locale locale;
                                // Prefers the locale stored through LanguageUtil.getLocale and
                                // falls back to the current locale only when that is null.
                                if (LanguageUtil.getLocale(OxyApp.getInstance()) != null) {
                                    locale = LanguageUtil.getLocale(OxyApp.getInstance());
                                } else {
                                    locale = LanguageUtil.getCurrentLocale(OxyApp.getInstance());
                                }
                                String language_locale = locale.getLanguage();
                                // Maps the ISO language to the server's own code. For example, ru
                                // becomes els and ja becomes Japan, zh stays zh, and any unlisted
                                // language such as de is sent as en.
                                if (TextUtils.equals(language_locale, "ru"))
                                    language_locale = "els";
                                else if (TextUtils.equals(language_locale, "fr"))
                                    language_locale = "fg";
                                else if (TextUtils.equals(language_locale, "ja"))
                                    language_locale = "Japan";
                                else if (TextUtils.equals(language_locale, "es"))
                                    language_locale = "xby";
                                else if (TextUtils.equals(language_locale, "zh"))
                                    language_locale = "zh";
                                else
                                    language_locale = "en";
                                L.d("Accept-Language_after", language_locale);
                                // addHeader appends rather than replaces, so a header of the same
                                // name already on the request would be sent alongside the new one.
                                final Request.Builder headerRequest = chain.request()
                                        .newBuilder()
                                        .addHeader("Content-Type", "application/json;charset=utf-8")
                                        .addHeader("Accept-Language", language_locale);
                                if (checkUrlIsNeedToken(request.url().toString())) {
                                    // When no token is stored, the empty default gives an
                                    // Authorization value of just the bearer prefix and a space.
                                    final String token = MMKV.defaultMMKV().getString("sky_show.key_token", "");
                                    L.d("intercept: >>>>>>>>>>>>>>>>>>");
                                    headerRequest.addHeader("Authorization", "bearer " + token);
                                }
                                return chain.proceed(headerRequest.build());
                            })
                            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                            .build();

                    // Relative paths declared in APIService resolve against Urls.BASE_URL, and
                    // every call goes through the client built above.
                    mAPIService = new Retrofit
                            .Builder()
                            .client(okhttp)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .baseUrl(Urls.BASE_URL)
                            .build()
                            .create(APIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * 过滤不需要token的url
     *
     * @param url
     * @return false为不添加到请求头，true为添加token
     */
    private static boolean checkUrlIsNeedToken(String url) {
        // Matching is by substring, so a full URL that ends in api/login/sendBdSms?phone=1
        // contains an entry and is sent without a token.
        String[] UN_NEED_TOKEN_URL = new String[]{
                "api/login/registerOrEmail",
                "login?grant_type=app",
                "api/login/forgetPassword",
                "api/login/sendRegisterSms",
                "api/login/sendForgetSms",
                "api/login/bd",
                "api/login/sendBdSms",
        };
        // Returns false on the first entry found, and true only after all seven entries miss.
        for (String unNeedUrl : UN_NEED_TOKEN_URL) {
            if (url.contains(unNeedUrl)) {
                return false;
            }
        }
        return true;
    }


}
