// Plain stand-in of the WeChat app (a sign-in service, not rebuilt), as a Robolectric shadow of the WeChat SDK's
// WXAPIFactory (robolectric.properties). The SDK accepts only a com.tencent.mm signed with WeChat's own certificate,
// which is not faked here; so the IWXAPI the factory hands out is the SDK's own, except that this stand-in answers
// isWXAppInstalled and sendReq. Like WeChat, it answers an auth request by opening the app's .wxapi.WXEntryActivity
// through the SDK's MMessageActV2 with SendAuth.Resp's bundle, which the SDK's handleIntent checks for real. Its
// code ("nonce.openid") is what WeChat's web API stand-in (server.OxyServer, sns/oauth2/access_token) exchanges
// for the signed-in user's openid.
package wechat;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Proxy;
import java.security.SecureRandom;

@Implements(value = WXAPIFactory.class, isInAndroidSdk = false)
public class WechatApp {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The WeChat user signed in on this stand-in. */
    private static final String OPENID = "o" + Long.toHexString(RANDOM.nextLong());

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode) {
        IWXAPI sdk = reflector(Factory.class).createWXAPI(context, appId, checkSignature, launchMode);
        // isWXAppInstalled always gives true here, whether or not WeChat is installed; every other
        // call goes to the SDK's own IWXAPI.
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, m, a) ->
                m.getName().equals("isWXAppInstalled") ? true : m.getName().equals("sendReq") ? answer((BaseReq) a[0]) : m.invoke(sdk, a));
    }

    private static boolean answer(BaseReq req) {
        // Only sign-in is answered. Any other request, such as a share, gives false and opens
        // nothing, where WeChat would handle it.
        if (!(req instanceof SendAuth.Req)) return false;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = Long.toHexString(RANDOM.nextLong()) + "." + OPENID;
        resp.state = ((SendAuth.Req) req).state;
        resp.transaction = req.transaction;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
    }

    @ForType(WXAPIFactory.class)
    interface Factory {
        @Static
        @Direct
        IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode);
    }
}
