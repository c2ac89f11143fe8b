/*
 * Base for tappable widgets that turn a tap into a game action on a target actor. performAction
 * does nothing unless the target is a VillageObject, then dispatches on actionType. Most branches
 * pass the type and the object to the screen manager's action controller through handleAction,
 * while clan, clan-request-full, wall row selection and rotation take their own paths. The
 * constructors attach a WidgetClickListener that triggers the press and release animations. The
 * remaining methods build delayed action sequences whose start is offset in proportion to an index
 * i.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallBuilding;
import com.zenvonia.clashofclans.defense.WallGroup;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.i.b.village.WallLinePlacer;
import com.zenvonia.newbie.ui.ActorGroup;

// Referenced classes of package com.zenvonia.clashofclans.ui.widget:
//			ActionType

public class ActionWidget extends ActorGroup {

    /**
     * Set through setTarget; performAction ignores any target that is not a VillageObject.
     */
    protected com.badlogic.gdx.f.a.b_2 target;
    /**
     * Only stored and read through setEnabled and isEnabled; performAction does not consult it.
     */
    protected boolean enabled;
    protected boolean busy;
    /**
     * Null after the no-argument constructor, and a switch on a null enum throws
     * NullPointerException, so setActionType must run before performAction is called with a
     * VillageObject target.
     */
    protected ActionType actionType;

    public ActionWidget() {
        initListener();
        busy = false;
    }

    public ActionWidget(ActionType actiontype)
    {
        initListener();
        actionType = actiontype;
        busy = false;
    }

    /**
     * Types with no case here, such as KICK_OFF, fall into default and do nothing.
     */
    public void performAction(GameContext gameContext)
    {
        if(!(target instanceof VillageObject)) {
            return;
        }
        VillageObject building = (VillageObject)target;
        switch(actionType)
        {
        default:
            break;

        case REBUILD:
            performRebuild(building, gameContext);
            break;

        case CLAN_INFORMATION:
            performClanInformation(building, gameContext);
            break;

        case CLAN_REQUEST:
            performClanRequest(building, gameContext);
            break;

        case CLAN_REQUEST_FULL:
            performClanRequestFull(building, gameContext);
            break;

        case CLAN_REQUEST_NOW:
            performClanRequestNow(building, gameContext);
            break;

        case CLAN:
            performClan(building, gameContext);
            break;

        case INFOMATION:
            performInformation(building, gameContext);
            break;

        case TRAIN:
            performTrain(building, gameContext);
            break;

        case SELL:
            performSell(building, gameContext);
            break;

        case REMOVE:
            performRemove(building, gameContext);
            break;

        case COLLECT_BOOST:
            performCollectBoost(building, gameContext);
            break;

        case TRAINING_BOOST:
            performTrainingBoost(building, gameContext);
            break;

        case COLLECT:
            performCollect(building, gameContext);
            break;

        case COLLECT_BOOST_REMAIN:
            performCollectBoostRemain(building, gameContext);
            break;

        case TRAINING_BOOST_REMAIN:
            performTrainingBoostRemain(building, gameContext);
            break;

        case REMOVE_CANCEL:
            performRemoveCancel(building, gameContext);
            break;

        case UPGRADE_CANCEL:
            performUpgradeCancel(building, gameContext);
            break;

        case RESEARCH:
            performResearch(building, gameContext);
            break;

        case BUILDING_UPGRADE_FINISH:
            performBuildingUpgradeFinish(building, gameContext);
            break;

        case SELECT_ROW:
            performSelectRow(building, gameContext);
            break;

        case ROTATE:
            performRotate(building, gameContext);
            break;
        }
    }

    public void performRebuild(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.REBUILD, villageobject);
    }

    public void performInformation(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.INFOMATION, villageobject);
    }

    public void performClanInformation(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.CLAN_INFORMATION, villageobject);
    }

    public void performClanRequest(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.CLAN_REQUEST, villageobject);
    }

    /**
     * Unlike its neighbours, this never calls handleAction; it only shows the clan-request-full
     * info text, and the object is not used.
     */
    public void performClanRequestFull(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().showInfoText(TextManager.clanRequestFullText);
    }

    public void performClanRequestNow(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.CLAN_REQUEST_NOW, villageobject);
    }

    /**
     * Ignores the passed object and reads the main scene instead. In Visit mode it opens the
     * visited village's clan by its id; otherwise it opens with false and id 0. With no main scene
     * nothing happens.
     */
    public void performClan(VillageObject villageobject, GameContext gameContext)
    {
        Village v = gameContext.getGameState().getMainScene();
        if(v != null)
        {
            if(v.getGameMode() == UpdateMode.Visit)
            {
                long clanId = v.getClanId();
                gameContext.getScreenManager().getActionController().openClan(true, clanId);
            } else
            {
                gameContext.getScreenManager().getActionController().openClan(false, 0L);
            }
        }
    }

    public void performRemove(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.REMOVE, villageobject);
    }

    public void performCollectBoost(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.COLLECT_BOOST, villageobject);
    }

    public void performTrainingBoost(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.TRAINING_BOOST, villageobject);
    }

    public void performBuildingUpgradeFinish(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.BUILDING_UPGRADE_FINISH, villageobject);
    }

    /**
     * Only walls take part, so other objects return at once. The placer decides from the wall's
     * data whether a line can be selected, and only then does the editor receive the selection's
     * x, y, height, width (in that order) and wall type, together with the tapped wall.
     */
    public void performSelectRow(VillageObject villageobject, GameContext gameContext)
    {
        if(!(villageobject instanceof WallBuilding)) {
            return;
        }
        WallBuilding wall = (WallBuilding)villageobject;
        Wall wallData = wall.getBuilding();
        WallLinePlacer placer = gameContext.getGameState().getMainScene().getWallPlacer();
        if(placer.selectWallLine(wallData))
        {
            gameContext.getScreenManager().getVillageEditor().startWallPlacement(placer.getSelectionX(), placer.getSelectionY(), placer.getSelectionHeight(), placer.getSelectionWidth(), placer.getWallType(), wall);
        }
    }

    /**
     * Checks for WallGroup rather than WallBuilding, and rotates the placer's current selection
     * without making a new one, passing height before width as performSelectRow does.
     */
    public void performRotate(VillageObject villageobject, GameContext gameContext)
    {
        if(!(villageobject instanceof WallGroup)) {
            return;
        }
        WallLinePlacer placer = gameContext.getGameState().getMainScene().getWallPlacer();
        gameContext.getScreenManager().getVillageEditor().rotateWalls(placer.getSelectionX(), placer.getSelectionY(), placer.getSelectionHeight(), placer.getSelectionWidth());
    }

    public void performCollect(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.COLLECT, villageobject);
    }

    public void performResearch(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.RESEARCH, villageobject);
    }

    public void performCollectBoostRemain(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.COLLECT_BOOST_REMAIN, villageobject);
    }

    public void performTrainingBoostRemain(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.TRAINING_BOOST_REMAIN, villageobject);
    }

    public void performRemoveCancel(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.REMOVE_CANCEL, villageobject);
    }

    public void performUpgradeCancel(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.UPGRADE_CANCEL, villageobject);
    }

    public void performTrain(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.TRAIN, villageobject);
    }

    public void performSell(VillageObject villageobject, GameContext gameContext)
    {
        gameContext.getScreenManager().getActionController().handleAction(ActionType.SELL, villageobject);
    }

    public void setTarget(com.badlogic.gdx.f.a.b_2 target)
    {
        this.target = target;
    }

    public com.badlogic.gdx.f.a.b_2 getTarget()
    {
        return target;
    }

    public void setActionType(ActionType actiontype)
    {
        actionType = actiontype;
    }

    public ActionType getActionType()
    {
        return actionType;
    }

    /**
     * Both constructors call this, so every ActionWidget has a WidgetClickListener from the moment
     * it is constructed.
     */
    public void initListener()
    {
        a(new WidgetClickListener(this));
    }

    /**
     * Skips the inherited call entirely when f is zero or negative; any positive f is passed
     * through unchanged.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.h batch, float f)
    {
        if(f <= 0.0F) {
            return;
        }
        super.a(batch, f);
    }

    /**
     * Press and release build the same kind of action with 0.9 and 1.0 respectively and the same
     * 0.05, and only the press calls e() before adding it.
     */
    public void playPressAnimation()
    {
        e();
        com.badlogic.gdx.f.a.a.n damper = com.badlogic.gdx.f.a.a.a_2.c(0.9F, 0.9F, 0.05F);
        damper.a();
        a(damper);
    }

    public void playReleaseAnimation()
    {
        com.badlogic.gdx.f.a.a.n damper = com.badlogic.gdx.f.a.a.a_2.c(1.0F, 1.0F, 0.05F);
        damper.a();
        a(damper);
    }

    public void enlarge()
    {
        f(1.06F, 1.06F);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Three steps are combined in order, 1.04 with 0.015, 1.02 with 0.03, then 1.0 with 0.05, so
     * the third arguments add up to 0.095 and the last step ends on 1.0.
     */
    public void playBounceAnimation()
    {
        com.badlogic.gdx.f.a.a.n moveTo = com.badlogic.gdx.f.a.a.a_2.c(1.04F, 1.04F, 0.015000001F);
        com.badlogic.gdx.f.a.a.n moveTo2 = com.badlogic.gdx.f.a.a.a_2.c(1.02F, 1.02F, 0.030000001F);
        com.badlogic.gdx.f.a.a.n moveTo3 = com.badlogic.gdx.f.a.a.a_2.c(1.0F, 1.0F, 0.05F);
        com.badlogic.gdx.f.a.a.o sequence = com.badlogic.gdx.f.a.a.a_2.a(moveTo, moveTo2, moveTo3);
        sequence.a();
        a(sequence);
    }

    /**
     * Runs prepareAnimation first and then e() before adding the built action.
     */
    public void playCountAnimation(int i, int count)
    {
        prepareAnimation();
        e();
        com.badlogic.gdx.f.a.a.i countAction = buildCountAction(i, count);
        a(countAction);
    }

    public void playShakeAnimation(int i)
    {
        prepareAnimation();
        e();
        com.badlogic.gdx.f.a.a.i shakeAction = buildShakeAction(i);
        a(shakeAction);
    }

    public void playSpinAnimation(int i)
    {
        e();
        com.badlogic.gdx.f.a.a.i spinAction = buildSpinAction(i);
        a(spinAction);
    }

    /**
     * Sets the -40 value and the b(1, 1, 1, 0) call that the shake and count sequences start from.
     */
    public void prepareAnimation()
    {
        a(j(), -40F);
        b(1.0F, 1.0F, 1.0F, 0.0F);
        f(1.0F, 1.0F);
    }

    /**
     * The leading delay is i * 0.035, so widgets with index 0, 1 and 2 start at 0, 0.035 and 0.07,
     * staggering a row of them. After the delay comes a group made of the three g steps and the
     * scaleHit step.
     */
    public com.badlogic.gdx.f.a.a.i buildShakeAction(int i)
    {
        com.badlogic.gdx.f.a.a.g moveBy = com.badlogic.gdx.f.a.a.a_2.a(j(), 5F, 0.07F);
        com.badlogic.gdx.f.a.a.g scaleTo = com.badlogic.gdx.f.a.a.a_2.a(j(), 10F, 0.014F);
        com.badlogic.gdx.f.a.a.g scaleTo2 = com.badlogic.gdx.f.a.a.a_2.a(j(), 5F, 0.014F);
        com.badlogic.gdx.f.a.a.b_2 scaleHit = com.badlogic.gdx.f.a.a.a_2.d(1.0F, 0.07F);
        com.badlogic.gdx.f.a.a.i sequence = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.d((float)i * 0.035F), com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(moveBy, scaleTo, scaleTo2), scaleHit));
        sequence.a();
        return sequence;
    }

    /**
     * Uses the same i * 0.035 delay as the other builders; its -40 matches the value
     * prepareAnimation sets, and its d step uses 0.0 where the shake builder uses 1.0.
     */
    public com.badlogic.gdx.f.a.a.i buildSpinAction(int i)
    {
        com.badlogic.gdx.f.a.a.g rotateBy = com.badlogic.gdx.f.a.a.a_2.a(j(), -40F, 0.07F);
        com.badlogic.gdx.f.a.a.b_2 scaleBot = com.badlogic.gdx.f.a.a.a_2.d(0.0F, 0.07F);
        com.badlogic.gdx.f.a.a.i sequence = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.d((float)i * 0.035F), com.badlogic.gdx.f.a.a.a_2.b(rotateBy, scaleBot));
        sequence.a();
        return sequence;
    }

    /**
     * Builds the same steps with the same numbers as buildShakeAction, so count and shake
     * animations for one index start and run alike.
     */
    public com.badlogic.gdx.f.a.a.i buildCountAction(int i, int count)
    {
        com.badlogic.gdx.f.a.a.g scaleTo = com.badlogic.gdx.f.a.a.a_2.a(j(), 5F, 0.07F);
        com.badlogic.gdx.f.a.a.g rotateBy = com.badlogic.gdx.f.a.a.a_2.a(j(), 10F, 0.014F);
        com.badlogic.gdx.f.a.a.g scaleTo2 = com.badlogic.gdx.f.a.a.a_2.a(j(), 5F, 0.014F);
        com.badlogic.gdx.f.a.a.d wait = com.badlogic.gdx.f.a.a.a_2.d((float)i * 0.035F);
        com.badlogic.gdx.f.a.a.b_2 scaleBot = com.badlogic.gdx.f.a.a.a_2.d(1.0F, 0.07F);
        com.badlogic.gdx.f.a.a.i sequence = com.badlogic.gdx.f.a.a.a_2.a(wait, com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(scaleTo, rotateBy, scaleTo2), scaleBot));
        sequence.a();
        return sequence;
    }

    /**
     * Applies the same -40 and b(1, 1, 1, 0) as prepareAnimation, but also passes -40 to f and
     * calls e() last instead of first.
     */
    public void resetState()
    {
        f(1.0F, 1.0F);
        f(-40F);
        b(1.0F, 1.0F, 1.0F, 0.0F);
        e();
    }

    @Override
    public void c(float width, float height)
    {
        super.c(width, height);
    }

    /**
     * A null region leaves the widget unchanged; otherwise c receives region.s() and region.t().
     */
    public void setSizeFromRegion(com.badlogic.gdx.graphics.g2d.p region)
    {
        if(region != null) {
            c(region.s(), region.t());
        }
    }

    @Override
    public void e(float originx, float originy)
    {
        super.e(originx, originy);
    }

    /**
     * Passes half of s() and t(); for example a 64 by 32 region gives 32 and 16.
     */
    public void setHalfSizeFromRegion(com.badlogic.gdx.graphics.g2d.p region)
    {
        if(region != null) {
            e(region.s() * 0.5F, region.t() * 0.5F);
        }
    }
}
