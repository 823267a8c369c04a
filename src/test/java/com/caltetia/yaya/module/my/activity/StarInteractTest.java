/*
 * Follows one question from the star tab to the interactions list. A fan opens the question from
 * the star's dynamics, answers it on its detail page, and the interactions screen must then list
 * that question with the sent answer and the points. The steps depend on each other through
 * backend state, since the listing reads the answer that the send just stored.
 */
package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caltetia.yaya.Start;
import com.caltetia.yaya.Views;
import com.caltetia.yaya.module.star.activity.StarHomeAskDetailActivity;
import com.symeren.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** U35: a star's question, opened from her dynamics and answered on its page; my star interactions then list it. */
// A tall screen, so that the star tab's header and its dynamics are laid out together.
@Config(qualifiers = "w360dp-h2000dp")
@RunWith(RobolectricTestRunner.class)
public class StarInteractTest {

    /**
     * The row text in the dynamics list, with its prize prefix; the detail page and the
     * interactions list show only the question part, so later checks match the shorter text.
     */
    private static final String ASK = "答题赢积分：林晓的第一张专辑叫什么？";

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void answerSentFromTheQuestionPageIsListed() throws Exception {
        Start.login("13800000001", "123456");
        // The star tab's 动态 holds 林晓's question; its row opens the question's page.
        Activity main = Start.tab(R.id.star_tab, "林晓新专辑应援开启");
        // Start.tab waits on a different text, so the question row is awaited on its own before it
        // is clicked.
        assertTrue(String.valueOf(Start.texts(main)), Start.waitFor(() -> Start.texts(main).contains(ASK)));
        assertTrue(Views.click(main.getWindow().getDecorView(), ASK));
        // The click starts the detail activity, and the test goes on with that screen.
        Activity question = Start.next(StarHomeAskDetailActivity.class);
        assertTrue(String.valueOf(Start.texts(question)),
                Start.waitFor(() -> Start.texts(question).contains("林晓的第一张专辑叫什么？")));

        // Send is off until an answer is typed; the sent answer replaces the answer row in the list.
        assertFalse(question.findViewById(R.id.send_btn).isEnabled());
        ((EditText) question.findViewById(R.id.answer_et)).setText("晓光");
        // Typing the text is enough to turn the send button on.
        assertTrue(question.findViewById(R.id.send_btn).isEnabled());
        question.findViewById(R.id.send_btn).performClick();
        // The answer field being gone (findViewById returns null) shows that the input row was
        // replaced by the sent answer, not only that the text appears somewhere.
        assertTrue(String.valueOf(Start.texts(question)), Start.waitFor(() -> Start.texts(question).contains("晓光")
                && question.findViewById(R.id.answer_et) == null));

        // As the My tab opens it: the question with my answer and its points.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarInteractActivity.class);
        // Built directly with setup, which runs create, start and resume, instead of being reached
        // through the My tab.
        Activity screen = Robolectric.buildActivity(StarInteractActivity.class, intent).setup().get();
        assertTrue(String.valueOf(Start.texts(screen)),
                Start.waitFor(() -> Start.texts(screen).contains("林晓的第一张专辑叫什么？")));
        List<String> texts = Start.texts(screen);
        // Both are exact row strings, so any change to the answer label or the points text breaks
        // this check.
        assertTrue(texts.toString(), texts.contains("我的回答:晓光") && texts.contains("+10积分"));
    }
}
