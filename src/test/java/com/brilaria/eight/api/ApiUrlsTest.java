/*
 * Checks how ApiUrls.getUrl picks its address table. Called with two arguments, it uses the
 * exchange saved in the server_environment preferences; with a third argument, it uses the named
 * one; null or nothing saved falls back to the gg table. It also checks that a key missing from
 * the chosen table gives null. Finally it checks that login, registration, password-reset SMS,
 * cash-in, cash-out and payment addresses use https in all three tables.
 */
package com.brilaria.eight.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilaria.eight.tools.trade.ServerEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the same file and key that ServerEnvironment.getServerType reads; commit() writes
     * synchronously, so the next getUrl already sees the value.
     */
    private void saveServerType(String serverType) {
        context.getSharedPreferences("server_environment", Context.MODE_PRIVATE)
                .edit().putString("server_type", serverType).commit();
    }

    @Test
    public void savedExchangePicksItsTable() {
        // Relies on each test starting with nothing saved; Robolectric gives every test a fresh
        // application and preferences.
        assertEquals(ApiUrls.ggLoginUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin));
        saveServerType(ServerEnvironment.SERVER_TYPE_JN);
        assertEquals(ApiUrls.jnLoginUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin));
        saveServerType(ServerEnvironment.SERVER_TYPE_HG);
        assertEquals(ApiUrls.hgLoginUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin));
    }

    @Test
    public void namedExchangePicksItsTable() {
        saveServerType(ServerEnvironment.SERVER_TYPE_JN);
        // The named HG wins over the saved JN.
        assertEquals(ApiUrls.hgLoginUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin, ServerEnvironment.SERVER_TYPE_HG));
        assertEquals(ApiUrls.jnLoginUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin, ServerEnvironment.SERVER_TYPE_JN));
        // An explicit null picks the default table, not the saved JN one.
        assertEquals(ApiUrls.ggLoginUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeUserLogin, null));
    }

    @Test
    public void keyTheTableLacksGivesNull() {
        assertEquals(ApiUrls.jnCouponReceiveUrl, ApiUrls.getUrl(context, ApiUrls.keyTradeReceiveCouponJn, ServerEnvironment.SERVER_TYPE_JN));
        // The default table has no JN coupon key, so with nothing saved the two-argument form
        // gives null.
        assertNull(ApiUrls.getUrl(context, ApiUrls.keyTradeReceiveCouponJn));
    }

    @Test
    public void credentialAndPaymentAddressesUseHttps() {
        List<String> urls = new ArrayList<>(List.of(ApiUrls.loginUrl, ApiUrls.initPassportSmsUrl, ApiUrls.initPassportUrl, ApiUrls.registerUrl));
        for (String serverType : new String[] {null, ServerEnvironment.SERVER_TYPE_JN, ServerEnvironment.SERVER_TYPE_HG}) {
            for (String key : new String[] {ApiUrls.keyTradeUserLogin, ApiUrls.keyTradeUserReg, ApiUrls.keyUserResetPwdTradeSms,
                    ApiUrls.keyTradeCashIn, ApiUrls.keyTradeGetCashOut, ApiUrls.keyTradeJdPayPay}) {
                // A key missing from a table would give null here and fail the test with a
                // NullPointerException in startsWith.
                urls.add(ApiUrls.getUrl(context, key, serverType));
            }
        }
        for (String url : urls) {
            assertTrue(url, url.startsWith("https://"));
        }
    }
}
