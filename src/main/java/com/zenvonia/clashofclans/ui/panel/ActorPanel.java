package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.an;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.screen.TutorialStep;
import com.zenvonia.newbie.ui.ActorGroup;

// -----------------------------------------------------------------------------
/**
 * Panel that hosts a single content group.
 */
public class ActorPanel extends ActorGroup {
  
  /** The content group. */
  private TutorialStep contents;
  
  /** The customizer. */
  private GameResources customizer;

  // -------------------------------------------------------------------------
  /**
   * Instantiates a new actor panel.
   * 
   * @param cob
   *          the cob
   * @param resourceTable
   *          the resources
   */
  public ActorPanel(GameContext cob, GameResources resourceTable) {
    customizer = resourceTable;
    // customizer must be set first; initContent passes it to the TutorialStep.
    initContent(cob);
  }

  // -------------------------------------------------------------------------
  /**
   * Inits the content.
   * 
   * @param cob
   *          the cob
   */
  public void initContent(GameContext cob) {
    // The TutorialStep is created once and reused; setContent only swaps what it holds.
    contents = new TutorialStep(cob, customizer, null);
    b(contents);
  }

  // -------------------------------------------------------------------------
  /**
   * Replaces the content.
   * 
   * @param scrollingActor
   *          the new content
   */
  public void setContent(TutorialStep scrollingActor) {
    if (scrollingActor != null) {
      // A null argument leaves the current content in place. Otherwise the old children are
      // removed before the new one is added.
      contents.z();
      contents.b(scrollingActor);
    }
  }

  // -------------------------------------------------------------------------
  /**
   * Stop content.
   */
  public void stopContent() {
    if (contents != null) {
      // Each child's actions are cleared before the group is emptied, so removed actors keep no
      // pending animations.
      an<b_2> curentPipeline = contents.A();
      for (int i = 0, length = curentPipeline.b; i < length; i++) {
        b_2 particleActor = curentPipeline
            .a(i);
        particleActor.e();
      }
      contents.z();
    }
  }

  // -------------------------------------------------------------------------
  /** {@inheritDoc} */
  @Override
  public void e() {
    // Clearing this panel also clears actions on every child of the content group. The group is
    // always set by the constructor, so it is never null here.
    super.e();
    an<b_2> curentPipeline = contents.A();
    for (int i = 0, length = curentPipeline.b; i < length; i++) {
      b_2 particleActor = curentPipeline.a(i);
      particleActor.e();
    }
  }

}
