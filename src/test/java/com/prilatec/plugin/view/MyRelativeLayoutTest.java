/*
 * Unit checks of the string-to-style mappings in MyRelativeLayout that the widgets use for alarm
 * icons, alarm colours, AQI colours and wind-icon rotation. The layout is built straight on the
 * application context with no attributes. Each test feeds texts in and compares the names, ARGB
 * values or degrees that come out.
 */
package com.prilatec.plugin.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRelativeLayoutTest {
    private final MyRelativeLayout layout = new MyRelativeLayout(RuntimeEnvironment.getApplication(), null, 0);

    @Test
    public void alarmIconNameAndColourComeFromTheColourInTheAlarmText() {
        assertEquals("red", layout.getAlarmIconName("高温红色"));
        assertEquals("orange", layout.getAlarmIconName("暴雨橙色"));
        assertEquals("yellow", layout.getAlarmIconName("大风黄色"));
        assertEquals("blue", layout.getAlarmIconName("寒潮蓝色"));
        // Alarm text with no colour word, and null, both give white.
        assertEquals("white", layout.getAlarmIconName("大雾"));
        assertEquals("white", layout.getAlarmIconName(null));
        assertEquals(0xFFFF0000, layout.getAlarmColor("高温红色"));
        assertEquals(0xFF1E90FF, layout.getAlarmColor("寒潮蓝色"));
        assertEquals(Color.WHITE, layout.getAlarmColor("大雾"));
    }

    @Test
    public void aqiColourFollowsTheQualityText() {
        assertEquals(0xFF00E400, layout.getAqiColor("优"));
        assertEquals(0xFFFFFF00, layout.getAqiColor("良"));
        assertEquals(0xFFFF7E00, layout.getAqiColor("轻度污染"));
        assertEquals(0xFFFF0000, layout.getAqiColor("中度污染"));
        assertEquals(0xFF99004C, layout.getAqiColor("重度污染"));
        assertEquals(0xFF7E0023, layout.getAqiColor("严重污染"));
        // Unknown and null quality texts fall back to white rather than failing.
        assertEquals(Color.WHITE, layout.getAqiColor("unknown"));
        assertEquals(Color.WHITE, layout.getAqiColor(null));
    }

    @Test
    public void windRotationTurnsFortyFiveDegreesPerDirectionFromNorth() {
        assertEquals(0f, layout.getWindRotation("北风"), 0f);
        assertEquals(90f, layout.getWindRotation("东风"), 0f);
        // 西南 is five 45-degree steps from north: 5 × 45 = 225.
        assertEquals(225f, layout.getWindRotation("西南风"), 0f);
        assertEquals(315f, layout.getWindRotation("西北风"), 0f);
        // A direction it cannot place turns like north, to 0.
        assertEquals(0f, layout.getWindRotation("旋转风"), 0f);
    }
}
