/*
 * Drives the guided tutorial through six sequences kept in a fixed order, plus a separate idle
 * sequence fed by dispatchTrigger and an ActorPanel that shows the current step. In guide mode,
 * each event goes to the first sequence from the stored index on whose isListenerReady is false.
 * That sequence becomes active, and its current step replaces the shown one. The first three
 * sequences carry no task and the last three are bound to guide tasks 0 to 2, so the guide task
 * list needs at least three entries.
 */
package com.zenvonia.clashofclans.tutorial;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskListener;
import com.zenvonia.clashofclans.tutorial2.BarbarianTrainingTutorial;
import com.zenvonia.clashofclans.tutorial2.BarrackAddTutorial;
import com.zenvonia.clashofclans.tutorial2.BattleTutorial;
import com.zenvonia.clashofclans.tutorial2.BuilderAddTutorial;
import com.zenvonia.clashofclans.tutorial2.HeroNameTutorial;
import com.zenvonia.clashofclans.tutorial2.HeroSelectTutorial;
import com.zenvonia.clashofclans.tutorial2.TutorialIdle;
import com.zenvonia.clashofclans.tutorial2.TutorialSequence;
import com.zenvonia.clashofclans.battle.screen.GameEvent;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.clashofclans.ui.panel.ActorPanel;

import java.util.ArrayList;
import java.util.List;

public class TutorialManager {
	private GameContext game;
	private ActorPanel hint;
	/**
	 * Position of the earliest sequence that may still be pending. advanceStep only moves it
	 * forward, isComplete sets it to the first unfinished sequence, and reset sets it back to 0.
	 */
	private int index = 0;
	private TutorialSequence currentStep = null;
	private TutorialStep currentScreen = null;
	private ArrayList<TutorialSequence> steps = new ArrayList<TutorialSequence>();
	private TutorialIdle finalStep;

	public TutorialManager(GameContext game, GameResources scene,
			GameSession session) {
		this.game = game;
		this.hint = new ActorPanel(game, scene);
		createSteps(scene, session);
	}

	public void createSteps(GameResources scene, GameSession session) {
		List<Task> tasks = session.getMainScene().getTaskManager().getGuideTasks();
		HeroSelectTutorial select = new HeroSelectTutorial(game, scene, null);
		BattleTutorial battle = new BattleTutorial(game, scene, null);
		HeroNameTutorial named = new HeroNameTutorial(game, scene, null);
		BarrackAddTutorial addBarrack = new BarrackAddTutorial(game, scene,
				tasks.get(0));
		BarbarianTrainingTutorial training = new BarbarianTrainingTutorial(game,
				scene, tasks.get(1));
		BuilderAddTutorial addBuilder = new BuilderAddTutorial(game, scene,
				tasks.get(2));
		// Clearing first keeps the list at exactly six entries if this is called again, which
		// reset and start depend on through their index offsets.
		steps.clear();
		steps.add(select);
		steps.add(battle);
		steps.add(named);
		steps.add(addBarrack);
		steps.add(training);
		steps.add(addBuilder);
		finalStep = new TutorialIdle(game, scene, null);
	}

	/**
	 * Sequences 3 to 5 restart with guide tasks 0 to 2 of the given session, so that list must
	 * hold at least three entries.
	 */
	public void reset(GameResources scene, GameSession session) {
		currentStep = null;
		currentScreen = null;
		index = 0;
		List<Task> tasks = session.getMainScene().getTaskManager()
				.getGuideTasks();
		int n = steps.size();
		for (int i = 0; i < n; i++) {
			TutorialSequence step = steps.get(i);
			// the first three steps have no task attached
			if (i < 3) {
				step.restart(null);
			} else {
				step.restart(tasks.get(i - 3));
			}
		}
		if (hint != null) {
			hint.stopContent();
		}
		if (finalStep != null) {
			finalStep.reset();
		}
	}

	/**
	 * Rebinds only the task-backed sequences, from index 3 on, to the tasks of the session's
	 * current main scene. This assumes those sequences also implement TaskListener, or the cast
	 * throws.
	 */
	public void start() {
		List<Task> tasks = game.getGameState().getMainScene()
				.getTaskManager().getGuideTasks();
		int n = steps.size();
		for (int i = 3; i < n; i++) {
			TutorialSequence step = steps.get(i);
			step.switchListener((TaskListener) step, tasks.get(i - 3));
		}
	}

	/**
	 * Ignored outside guide mode. For example, with sequences 0 and 1 ready and 2 not, the event
	 * goes to sequence 2 and index becomes 2. Once all six are ready, advanceStep returns null and
	 * nothing happens.
	 */
	public void dispatchEvent(GameEvent event) {
		if (game.isGuideMode()) {
			TutorialSequence step = advanceStep();
			if (step != null) {
				step.handleEvent(event);
				setActiveStep(step);
				if (currentStep != null) {
					setCurrentScreen(currentStep.currentStep());
				}
			}
		}
	}

	/**
	 * Not gated by guide mode: the idle sequence takes the event, and its current step becomes the
	 * shown one.
	 */
	public void dispatchTrigger(GameEvent event) {
		finalStep.handleEvent(event);
		setCurrentScreen(finalStep.currentStep());
	}

	/**
	 * activate runs only when the active sequence changes, so repeated events to the same sequence
	 * do not activate it again.
	 */
	public void setActiveStep(TutorialSequence step) {
		if (currentStep != step) {
			currentStep = step;
			currentStep.activate();
		}
	}

	/**
	 * The old step's onExit runs before the new step's onEnter, and the hint panel is updated only
	 * on a change, possibly to null.
	 */
	public void setCurrentScreen(TutorialStep screen) {
		if (currentScreen != screen) {
			if (currentScreen != null) {
				currentScreen.onExit();
			}
			currentScreen = screen;
			if (currentScreen != null) {
				currentScreen.onEnter();
			}
			hint.setContent(currentScreen);
		}
	}

	public void refreshScreen() {
		if (currentScreen != null) {
			currentScreen.onRefresh();
		}
	}

	public TutorialSequence advanceStep() {
		index = findIncompleteStep(index);
		int n = steps.size();
		return (index >= 0 && index < n) ? steps.get(index) : null;
	}

	/**
	 * Returns n, one past the last index, when every sequence from index on is ready.
	 */
	public int findIncompleteStep(int index) {
		int n = steps.size();
		for (int i = index; i < n; i++) {
			TutorialSequence step = steps.get(i);
			if (!step.isListenerReady()) {
				return i;
			}
		}
		return n;
	}

	/**
	 * Calls tryFinish in order and stops at the first false, storing that position so the next
	 * dispatch resumes there. If sequences 0 and 1 finish and 2 does not, index becomes 2 and the
	 * result is false; all six finishing gives index 6 and true.
	 */
	public boolean isComplete() {
		int n = steps.size();
		int i = 0;
		for (i = 0; i < n; i++) {
			TutorialSequence step = steps.get(i);
			if (!step.tryFinish()) {
				break;
			}
		}
		index = i;
		return i >= n;
	}

	public ActorPanel getHint() {
		return hint;
	}

	public TutorialStep getCurrentScreen() {
		return currentScreen;
	}

	public TutorialSequence getActiveStep() {
		return currentStep;
	}

	public TutorialIdle getFinalStep() {
		return finalStep;
	}
}
