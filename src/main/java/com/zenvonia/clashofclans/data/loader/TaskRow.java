/*
 * Reads csv/tasks.csv into TaskRow objects and keeps the resulting list in the public static tasks
 * field. Unlike the other table loaders, it configures nothing else, so other code reads task data
 * straight from that list.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.game.tasks.TaskCategory;
import com.zenvonia.clashofclans.util.DataFiles;

import java.util.List;

public class TaskRow {

    @c(b = "A")
    public int id;

    @c(b = "B")
    public TaskCategory category;

    @c(b = "C")
    public String title;

    @c(b = "D")
    public String description;

    @c(b = "E")
    public String iconName;

    @c(b = "F")
    public String successText;

    @c(b = "G")
    public String failText;

    @c(b = "H")
    public String targetName;

    @c(b = "I")
    public String rewardKey;

    @c(b = "J")
    public String unlockKey;

    @c(b = "K")
    public String hintKey;

    @c(b = "L")
    public String helpKey;

    @c(b = "M")
    public String extraKey;

    @c(b = "N")
    public String trackKey;

    @c(b = "O")
    public String badgeKey;

    @c(b = "P")
    public String soundKey;

    @c(b = "Q")
    public String videoKey;

    @c(b = "R")
    public String linkKey;

    @c(b = "S")
    public int rewardCount;

    @c(b = "T")
    public int minLevel;

    @c(b = "U")
    public int maxLevel;

    @c(b = "V")
    public int sortIndex;

    /**
     * Null until loadTasks runs. Each load replaces the whole list, so a reference kept from an
     * earlier load still points at the old rows.
     */
    public static List<TaskRow> tasks;

    static void loadTasks() {
        tasks = DataFiles.readObjects("csv/tasks.csv", TaskRow.class);
    }

}
