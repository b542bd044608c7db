package com.dh.wlzn.mellavik.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.Accounts;
import backend.BackendServer;

import com.dh.wlzn.mellavik.common.utils.EncryptUtil;
import com.dh.wlzn.mellavik.common.utils.FromJsonUtils;
import com.dh.wlzn.mellavik.common.utils.HttpUtils;
import com.dh.wlzn.mellavik.common.utils.RequestHttpUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;
import com.dh.wlzn.mellavik.entity.goods.GoodsInfo;
import com.dh.wlzn.mellavik.entity.user.User;
import com.dh.wlzn.mellavik.service.goodsService.GoodsService_;
import com.dh.wlzn.mellavik.service.userService.LoginService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Goods tests' helper: users logged in as LoginActivity does, goods published through GoodsService, waits. */
public final class GoodsTestSupport {

    private GoodsTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user of the given role, logged in (cookie and the preferences the screens read). */
    public static Accounts.Account login(BackendServer server, String phone, int role) {
        Accounts.Account a = server.area(Accounts.class).byPhone(phone);
        if (a == null) {
            a = server.area(Accounts.class).add(phone, EncryptUtil.md5("secret1"));
        }
        a.UserRole = role;
        User user = new User();
        user.setPhone(phone);
        user.setPassword(EncryptUtil.md5("secret1"));
        assertEquals("2", FromJsonUtils.checkState(new LoginService().login(user, RequestHttpUtil.loginUrl)));
        HttpUtils.setCookie(HttpUtils.saveCookie());
        SPUtils.put(context(), "Phone", phone);
        SPUtils.put(context(), "userId", a.UserId);
        SPUtils.put(context(), "role", role);
        return a;
    }

    /** Publishes goods Beijing Chaoyang to Shanghai Pudong as the logged-in user. */
    public static void publish(String name, String weight, boolean bidding) {
        publish(name, weight, bidding, 110105);
    }

    /** Publishes goods from the area to Shanghai Pudong as the logged-in user. */
    public static void publish(String name, String weight, boolean bidding, int startPlaceId) {
        publish(name, weight, bidding, startPlaceId, 310115);
    }

    /** Publishes goods from one area to the other as the logged-in user. */
    public static void publish(String name, String weight, boolean bidding, int startPlaceId, int endPlaceId) {
        GoodsInfo info = new GoodsInfo();
        info.setStartPlaceId(startPlaceId);
        info.setEndPlaceId(endPlaceId);
        info.setGoodsName(name);
        info.setGoodsWeight(weight);
        info.setUnitType(1);
        info.setShipmentTime("2030-01-01");
        info.setCompetition(bidding);
        assertEquals("2", GoodsService_.getInstance_(context()).addGoods(RequestHttpUtil.pubGoodsUrl, info));
    }

    /** Lets the main looper and the background tasks run until the condition holds. */
    public static void await(BooleanSupplier done) {
        try {
            com.dh.wlzn.mellavik.activity.user.AccountTesting.waitFor(done::getAsBoolean);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The shown TextView holding exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** Taps the list row showing this text. */
    public static void clickRow(Activity a, String text) {
        View v = text(a, text);
        ViewParent p = v.getParent();
        while (!(p instanceof ListView)) {
            p = p.getParent();
        }
        ListView list = (ListView) p;
        int position = list.getPositionForView(v);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Taps the microphone at the search field's right end, checks that it starts the recogniser and
     * no search yet, and says the words into it; returns the screen's speech output.
     */
    public static ShadowTextToSpeech speak(Activity search, Button field, String words) {
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.getWidth() - 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, field.getWidth() - 1, 1, 0));
        ShadowSpeechRecognizer microphone = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, microphone.getLastRecognizerIntent().getAction());
        assertNull(shadowOf(search).getNextStartedActivity());
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        microphone.triggerOnResults(heard);
        return speech;
    }
}
