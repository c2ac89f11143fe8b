/*
 * Orders tasks by category declaration order, then by ascending id.
 */
package com.zenvonia.clashofclans.game.tasks;

import java.util.Comparator;

final class TaskComparator implements Comparator<Task> {

    @Override
    public int compare(Task x, Task y) {
        return compareByCategoryThenId(x, y);
    }

    public int compareByCategoryThenId(Task x, Task y) {
        TaskCategory cx = x.getCategory();
        TaskCategory cy = y.getCategory();
        // A Guide task sorts before any Important task; ties fall through to the id difference.
        int compareCategory = cx.ordinal() - cy.ordinal();

        if (compareCategory == 0)
            return x.getId() - y.getId();

        return compareCategory;
    }
}
