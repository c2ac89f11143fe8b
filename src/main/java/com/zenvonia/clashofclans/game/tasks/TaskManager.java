/*
 * Owns every task of one village, created once from TaskRow.tasks, and tracks which tasks are
 * active and which await reward claims. triggerTask, completeTask and claimRewards move a task
 * between those lists, then notify observers and dispatch a GameEvent. The active list is kept
 * sorted by category then id because insertSorted binary-searches it, and load re-sorts it after
 * appending. save and load round-trip the lists through ReadStream records keyed by task id.
 */
package com.zenvonia.clashofclans.game.tasks;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.events.EventDispatcher;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.data.loader.LoadException;
import com.zenvonia.clashofclans.data.loader.TaskRow;
import com.zenvonia.clashofclans.tasks.condition.TaskFactory;
import com.zenvonia.clashofclans.messages.ReadStream;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Resettable;
import com.zenvonia.clashofclans.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class TaskManager extends EventDispatcher implements Resettable {
    /**
     * Shared by insertSorted and sortTasks so both use the same order.
     */
    private static final Comparator<Task> BY_CATEGORY = new TaskComparator();

    private final Village _owner;
    private final SparseArray<Task> _tasksById;
    private final List<Task> _allTasks;
    /**
     * Guide-category tasks, filled once at construction; reset does not clear this list.
     */
    private final List<Task> _guideTasks;
    /**
     * Triggered tasks that are not yet done, sorted by category then id.
     */
    private final List<Task> _activeTasks;
    /**
     * Completed non-permanent tasks awaiting a claim; completeTask inserts at the front.
     */
    private final List<Task> _pendingRewardTasks;
    private final List<TaskObserver> _listeners;

    public TaskManager(Village owner) {
        _tasksById = new SparseArray<>(512);
        _allTasks = Lists.newArrayList();
        _guideTasks = Lists.newArrayList();
        _activeTasks = Lists.newArrayList();
        _pendingRewardTasks = Lists.newArrayList();
        _listeners = Lists.newArrayList();
        _owner = owner;

        // Each task is built with this manager passed in, after all the lists already exist.
        createTasks();
    }

    private void createTasks() {
        for (TaskRow row : TaskRow.tasks) {
            Task task = TaskFactory.build(row, this);
            int id = task.getId();

            // Two rows with the same id abort creation with LoadException rather than one
            // replacing the other.
            if (_tasksById.get(id) != null)
                throw new LoadException("Duplicate task id: " + id);

            _tasksById.put(id, task);
            _allTasks.add(task);

            if (task.getCategory() == TaskCategory.Guide)
                _guideTasks.add(task);
        }
    }

    public void updateAll() {
        for (Task task : _allTasks)
            task.update();
    }

    public Village getOwner() {
        return _owner;
    }

    public Task getTask(int id) {
        return _tasksById.get(id);
    }

    public List<Task> getGuideTasks() {
        return _guideTasks;
    }

    public List<Task> getActiveTasks() {
        return _activeTasks;
    }

    public List<Task> getPendingRewardTasks() {
        return _pendingRewardTasks;
    }

    /**
     * Precondition: tasks is sorted by BY_CATEGORY. A miss returns -(insertionPoint + 1), so -3
     * inserts at index 2. A task equal by category and id throws AssertionError.
     */
    private static void insertSorted(List<Task> tasks, Task task) {
        int index = Collections.binarySearch(tasks, task, BY_CATEGORY);

        if (index >= 0)
            throw new AssertionError("Task already in list");

        tasks.add(-(index + 1), task);
    }

    private static void sortTasks(List<Task> tasks) {
        Collections.sort(tasks, BY_CATEGORY);
    }

    public void triggerTask(Task task) {
        // A task that is already done is announced but not added to the active list.
        if (!task.isDone())
            insertSorted(_activeTasks, task);

        LogFacade.debugFor(this, "Task " + task.getId() + " triggered");
        notifyTriggered(task);
        dispatch(GameEvent.TaskTriggered);
    }

    public void completeTask(Task task) {
        // Removing a task that is not in the active list changes nothing.
        _activeTasks.remove(task);

        // Permanent tasks never enter the pending reward list.
        if (!task.isPermanent())
            _pendingRewardTasks.add(0, task);

        LogFacade.debugFor(this, "Task " + task.getId() + " completed");
        notifyCompleted(task);
        dispatch(GameEvent.TaskCompleted);
    }

    public void claimRewards(Task task) {
        _pendingRewardTasks.remove(task);
        LogFacade.debugFor(this, "Task " + task.getId() + " rewards claimed");
        notifyRewardsClaimed(task);
        dispatch(GameEvent.TaskRewardsClaimed);
    }

    public void addObserver(TaskObserver observer) {
        _listeners.add(observer);
    }

    public void removeObserver(TaskObserver observer) {
        _listeners.remove(observer);
    }

    private void notifyTriggered(Task task) {
        // The count is read once, so an observer added during a callback is not called in this
        // round.
        int count = _listeners.size();

        for (int i = 0; i < count; i++)
            _listeners.get(i).onTriggered(this, task);
    }

    private void notifyCompleted(Task task) {
        int count = _listeners.size();

        for (int i = 0; i < count; i++)
            _listeners.get(i).onCompleted(this, task);
    }

    private void notifyRewardsClaimed(Task task) {
        int count = _listeners.size();

        for (int i = 0; i < count; i++)
            _listeners.get(i).onRewardsClaimed(this, task);
    }

    @Override
    public void reset() {
        // After the base reset, every task is reset and the active, pending and observer lists are
        // emptied. The id map and guide list keep their tasks.
        super.reset();

        for (Task task : _allTasks)
            task.reset();

        _activeTasks.clear();
        _pendingRewardTasks.clear();
        _listeners.clear();
    }

    public void load(List<ReadStream> saves) {
        for (ReadStream reader : saves) {
            // Records whose id has no task are skipped.
            Task task = getTask(reader.getTaskId());

            if (task != null) {
                task.load(reader);

                // Permanent tasks get their state loaded but join neither list. Done tasks go to
                // pending in record order, and visible unfinished ones go to active.
                if (!task.isPermanent()) {
                    if (task.isDone()) {
                        _pendingRewardTasks.add(task);
                    } else if (task.isVisible()) {
                        _activeTasks.add(task);
                    }
                }
            }
        }

        // Active tasks are appended unsorted above, so this sort restores the order insertSorted
        // relies on.
        sortTasks(_activeTasks);
    }

    /**
     * Emits records in this order: permanent tasks, then pending, then active, then every task
     * that is not visible.
     */
    public List<ReadStream> save() {
        List<ReadStream> saves = Lists.newArrayList();

        for (Task task : _allTasks) {
            if (task.isPermanent())
                saves.add(task.getSaveData());
        }

        for (Task task : _pendingRewardTasks)
            saves.add(task.getSaveData());

        for (Task task : _activeTasks)
            saves.add(task.getSaveData());

        for (Task task : _allTasks) {
            if (!task.isVisible())
                saves.add(task.getSaveData());
        }

        return saves;
    }
}
