package com.caltetia.yaya.module.my.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caltetia.yaya.Start;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** U35: after answering a star's question, my star interactions list the question with my answer. */
@RunWith(RobolectricTestRunner.class)
public class StarInteractTest {

    @BeforeClass
    public static void backend() throws Exception {
        Start.startBackend();
    }

    @Test
    public void answeredQuestionIsListed() throws Exception {
        Start.login("13800000001", "123456");
        Start.send(listener -> app.AppManager.getInstance().getConfigManager().getSixthManager()
                .queryStarsByName(121, "晓光", 0, 10, 1, listener));

        // As the My tab opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarInteractActivity.class);
        Activity screen = Robolectric.buildActivity(StarInteractActivity.class, intent).setup().get();
        assertTrue(String.valueOf(Start.texts(screen)),
                Start.waitFor(() -> Start.texts(screen).contains("林晓的第一张专辑叫什么？")));
        List<String> texts = Start.texts(screen);
        assertTrue(texts.toString(), texts.contains("我的回答:晓光"));

        // The question opens its page: the question and the answers, mine among them.
        assertTrue(com.caltetia.yaya.Views.click(screen.getWindow().getDecorView(), "林晓的第一张专辑叫什么？"));
        Activity question = Start.next(com.caltetia.yaya.module.star.activity.StarHomeAskDetailActivity.class);
        assertTrue(String.valueOf(Start.texts(question)), Start.waitFor(() -> Start.texts(question).contains("晓光")));
        assertTrue(Start.texts(question).toString(), Start.texts(question).contains("林晓的第一张专辑叫什么？"));
    }
}
