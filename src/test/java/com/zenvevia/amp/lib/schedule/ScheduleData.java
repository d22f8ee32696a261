package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zenvevia.amp.iscrichmond.App;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The schedule test data with its event days (2024-06-10 and the day after) moved to today and
 * tomorrow: event times ("/Date(milliseconds") and the shifted calendar's month (seconds).
 */
public final class ScheduleData {

    private static final LocalDate FIRST_DAY = LocalDate.of(2024, 6, 10);

    private ScheduleData() {
    }

    public static String today() throws IOException {
        long shift = TimeUnit.DAYS.toMillis(LocalDate.now(ZoneId.systemDefault()).toEpochDay() - FIRST_DAY.toEpochDay());
        String data = new String(Files.readAllBytes(new File("src/test/resources/content/schedule.json").toPath()),
                StandardCharsets.UTF_8);
        Matcher date = Pattern.compile("/Date\\((\\d{13})|\"Value\": \"(\\d{10})\"").matcher(data);
        StringBuffer out = new StringBuffer();
        while (date.find()) {
            date.appendReplacement(out, date.group(1) != null ? "/Date(" + (Long.parseLong(date.group(1)) + shift)
                    : "\"Value\": \"" + (Long.parseLong(date.group(2)) + shift / 1000) + "\"");
        }
        date.appendTail(out);
        File file = new File("target/schedule-today.json");
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** The screen's texts once one of them is text (waiting for its loaders), or as they are after 30 s. */
    static List<String> textsWith(Activity screen, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        List<String> shown = App.texts(screen);
        while (!shown.contains(text) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shown = App.texts(screen);
        }
        return shown;
    }

    /** Taps a row of the screen's list (the first list that shows rows). */
    static Intent tapRow(Activity screen, int position) throws InterruptedException {
        ListView list = firstList(screen.getWindow().getDecorView());
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        return App.nextStarted();
    }

    private static ListView firstList(android.view.View view) {
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
