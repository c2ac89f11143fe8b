/*
 * Shows the town hall dialog's resource bars and a 5-by-4 grid of building slots that describe
 * what the town hall's next level adds. The constructor takes the elixir and gold bar actors and
 * their texture objects from a ResourceBarsPanel. It then builds the background bar, the
 * scrollable slot grid, the info label and the unlock notice, and adds them as children. init()
 * adds the borrowed bar groups and runs the parent init; when the overlay is a town hall, it
 * refreshes both bars, scrolls the grid back to its origin and rebinds the slots from the town
 * hall's LevelTracker. The bar actors are the same objects the ResourceBarsPanel built, so
 * anything set on them here is seen through that panel's references too.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StorageSlot;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.ui.widget.BuildingSlot;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.ScrollPanel;

/**
 * タウンホールのダイアログ — 資源バー + 20スロット
 *
 * フィールド構成
 *   this.elixirGroup   — ResourceBarsPanel から受け取ったエリクサーバー
 *   this.goldGroup     — ResourceBarsPanel から受け取ったゴールドバー
 *   this.slotGroup + slotScroll — 建築スロット群（中央スクロールエリア）
 *   this.infoButton2   — 説明テキスト
 *   this.unlockButton  — 解禁テキスト
 *   this.buildingSlots[20] — 個別建築スロット（5列×4行 = 20スロット）
 */
public class BuildingUnlockPanel extends UpgradeDialog2 {


/** スロット表示用のAddEffectKind */
private static final AddEffectKind[] storageBuildingTypes = {
		AddEffectKind.ELIXIR_COLLECTOR_ADD,
		AddEffectKind.GOLDMINE_ADD,
		AddEffectKind.ELIXIR_STORAGE_ADD,
		AddEffectKind.GOLD_STORAGE_ADD,
		AddEffectKind.BARRACKS_A_ADD,
		AddEffectKind.ARCHER_TOWER_ADD,
		AddEffectKind.WALL_ADD,
		AddEffectKind.AIRDEFENSE_ADD,
		AddEffectKind.ARMY_CAMP_ADD,
		AddEffectKind.CANNON_ADD,
		AddEffectKind.HIDDEN_TESLA_ADD,
		AddEffectKind.MORTAR_ADD,
		AddEffectKind.WIZARD_TOWER_ADD,
		AddEffectKind.BOMB_ADD,
		AddEffectKind.GIANT_BOMB_ADD,
		AddEffectKind.AIR_BOMB_ADD,
		AddEffectKind.THORN_ADD
};
/** storageBuildingTypes と同順のBuildingType（レベル別の値の参照用） */
private static final BuildingType[] storageBuildingLevels = {
		BuildingType.ElixirCollector,
		BuildingType.GoldMine,
		BuildingType.ElixirStorage,
		BuildingType.GoldStorage,
		BuildingType.Barracks,
		BuildingType.ArcherTower,
		BuildingType.Wall,
		BuildingType.AirDefense,
		BuildingType.ArmyCamp,
		BuildingType.Cannon,
		BuildingType.HiddenTesla,
		BuildingType.Mortar,
		BuildingType.WizardTower,
		BuildingType.Bomb,
		BuildingType.GiantBomb,
		BuildingType.AirBomb,
		BuildingType.Thorn
};

/** エリクサーバーの ActorGroup */
private ActorGroup elixirGroup;
/** ゴールドバーの ActorGroup */
private ActorGroup goldGroup;
/** 建築スロット群 ActorGroup（スクロール対象） */
private ActorGroup slotGroup;
/** エリクサーアイコン画像 */
private com.zenvonia.newbie.ui.SpriteActor elixirIcon;
/** エリクサー残量フィル画像 */
private com.zenvonia.newbie.ui.SpriteActor elixirFill;
/** ゴールドアイコン画像 */
private com.zenvonia.newbie.ui.SpriteActor goldIcon;
/** ゴールド残量フィル画像 */
private com.zenvonia.newbie.ui.SpriteActor goldFill;
/** エリクサー容量テキスト */
private LabelActor elixirLabel;
/** ゴールド容量テキスト */
private LabelActor goldLabel;

/** 説明テキスト */
private LabelActor infoButton2;
/** 解禁テキスト（レベル6以上で表示） */
private LabelActor unlockButton;
/** 建築スロット群のスクローラー（中央スクロールエリア） */
private ScrollPanel slotScroll;
/** スロット背景のバー */
private TouchSprite bottomBar3;

/**
 * Sized to 20 by buildSlots(); updateSlots() fills these from index 0 upward and marks the rest
 * inactive.
 */
private BuildingSlot[] buildingSlots;

/** エリクサーフィル用 p（プログレスバーのテクスチャ） */
private p elixirTexture = new p();;

/** ゴールドフィル用 p */
private p goldTexture = new p();;

/**
 * コンストラクタ
 * @param context ゲーム全体のコンテキスト（プロバイダー） */
public BuildingUnlockPanel(GameContext context, GameResources resources
		, ResourceBarsPanel buildingCategoryPanel2
)

{
	super(context,resources);
	// setup() must come before addChildren2(), because addChildren2 adds the actors that setup
	// creates.
	this.setup(buildingCategoryPanel2);
	this.addChildren2();

}

/** 内部コンポーネントを初期化 */
public void setup(ResourceBarsPanel buildingCategoryPanel2) {


	// When the passed panel is null, both copy methods leave the bar fields as they were. The two
	// textures stay as the objects from the field initializers, and the icons, fills, groups and
	// labels stay null.
	this.copyElixirFrom(buildingCategoryPanel2);
	this.copyGoldFrom(buildingCategoryPanel2);

	this.buildBottomBar();   // スロット背景バーを構築
	
	this.buildSlots(); // 20スロットを生成してスクロールエリアに組み込む
	 this.buildInfoButton();  // 説明テキストを構築
	this.buildUnlockButton();
}

/** copy elixir data  */

public void copyElixirFrom( ResourceBarsPanel buildingCategoryPanel2) {
	if(buildingCategoryPanel2 != null){		
		this.elixirIcon= buildingCategoryPanel2.getElixirIcon();
		this.elixirFill = buildingCategoryPanel2.getElixirFill();
		this.elixirTexture = buildingCategoryPanel2.getElixirTexture();
		this.elixirGroup = buildingCategoryPanel2.getElixirGroup();
		this.elixirLabel  = buildingCategoryPanel2.getElixirLabel();

	}
}
public void copyGoldFrom( ResourceBarsPanel buildingCategoryPanel2) {
	if(buildingCategoryPanel2 != null){		
		this.goldIcon= buildingCategoryPanel2.getGoldIcon();
		this.goldFill = buildingCategoryPanel2.getGoldFill();
		this.goldTexture = buildingCategoryPanel2.getGoldTexture();
		this.goldGroup = buildingCategoryPanel2.getGoldGroup();
		this.goldLabel = buildingCategoryPanel2.getGoldLabel();

	}
}
/**
 * 20スロット(5列×4行)を生成しスクロールエリアに組み込む。
 *   • 列間隔 63.5px、行間隔 60px
 */
public void buildSlots() {
	this.slotGroup = new ActorGroup(); // 建築スロット群を初期化

	this.buildingSlots = new BuildingSlot[20];

	for (int i = 0; i < buildingSlots.length; ++i)
	{

		// Column is i % 5 and row is i / 5. For i = 7 that gives column 2 and row 1, so x = 5 + 2
		// * 63.5 = 132 and y = 240 - 2 * 60 = 120. Row 0 sits at y = 180 and row 3 at y = 0,
		// filling the 240-high group from top to bottom.
		float x = 5 + (float)(i % 5) * (63.5f);
		float y = (240 - ((1 + (i / 5)) * 60));

		this.buildingSlots[i] = new BuildingSlot(this);
		this.buildingSlots[i].setPosition(x,y);
		this.buildingSlots[i].setSize(250,60);

	}

	// Three separate passes add every slot's icons to slotGroup, then every slot's building image,
	// then every caption, so each kind is grouped together in slotGroup's child order. A single
	// merged loop would interleave each slot's actors instead.
	for (int i = 0; i < buildingSlots.length; ++i)
	{
		this.buildingSlots[i].layoutIcons(this.slotGroup);
	}

	for (int i = 0; i < buildingSlots.length; ++i)
	{
		this.buildingSlots[i].layoutBuildingImage(this.slotGroup);
	}

	for (int i = 0; i < buildingSlots.length; ++i)
	{
		this.buildingSlots[i].layoutCaption(this.slotGroup);
	}


	// The group is 240 high to match the four 60px rows, while the scroll viewport below is only
	// 88 high, so lower rows are reached by scrolling vertically.
	this.slotGroup.setSize(250,240);

	// 中央スクロールエリア: (310, 120) 〜 (650, 208)
	this.slotScroll = new ScrollPanel(this.slotGroup);
	this.slotScroll.setBounds(310f, 120f, 340f, 88f);
}

/**
 * スロット背景のバーを構築。
 *   (300, 110) 幅=344 高=110
 */
public void buildBottomBar() {
	// The frame uses the four loadingBackground entries inherited from the parent dialog, the same
	// values ResourceBarsPanel passes to its bar frames.
	this.bottomBar3 = new TouchSprite(
			resources.barFrameRegion, // fill
			this.loadingBackground[0], this.loadingBackground[1], this.loadingBackground[2], this.loadingBackground[3]
	);
	this.bottomBar3.setBounds(300, 110, 344f, 110f);
}

/**
 * 説明テキストを構築。
 *   座標=(310, 200)
 */
public void buildInfoButton() {

	// Uses the same large font and 0.44444445 scale as ResourceBarsPanel's labels outside low
	// graphics quality.
	this.infoButton2 = WidgetFactory.createStyledTextLabelFromAsset(TextManager.unlockInfoText
    		, GameResources.largeFont
    		,310
            ,200
            ,355
            ,50
			,0.44444445f
			,0.44444445f

	
	);
	this.infoButton2.setColor(GameResources.labelColor);
}
/**
 * 解禁テキストを構築。
 *   座標=(5, -10)
 */ 
public void buildUnlockButton() {

	this.unlockButton  = WidgetFactory.createStyledTextLabelFromAsset(TextManager.unlockNoticeText
			,GameResources.smallFont
			,5
			,-10
			,690
			,50
			,0.5833333f
			,0.5833333f

	);
	// align here
	this.unlockButton.setAlignment(3);
	this.unlockButton.setColor(GameResources.noticeColor);
	this.unlockButton.setLineSpacing(2);
}
/** 全 Actor 群を追加 */
public void addChildren2() {
	// Only this panel's own actors are added here; the borrowed elixir and gold groups are added
	// later, in init().
	this.addChild(this.bottomBar3);   // スロット背景バー
	this.addChild(this.slotScroll);   // 建築スロット群
	this.addChild(this.infoButton2);
	this.addChild(this.unlockButton);

}

/** スクロールをリセット */
public void resetSlotScroll() {
	// Called from init() on each refresh, so the grid reopens at scroll position (0, 0) rather
	// than where it was last left.
	this.slotScroll.setScrollX(0);
	this.slotScroll.setScrollY(0);
}

@Override
public void init() {

	// These groups were taken from ResourceBarsPanel in the constructor, and they are added before
	// super.init() runs.
	this.addChild(this.elixirGroup);

	this.addChild(this.goldGroup);

	super.init();


	//  資源表示を更新
	//  タウンホールから elixirSlot / goldSlot を取得し updateFromTownHall() を呼ぶ
	if( this.overlay instanceof VillageObject   ){


		// The refresh runs only when the overlay is a VillageObject whose tile holder reports
		// TownHall. For any other overlay, the bars, the scroll position and the slots keep their
		// previous state.
		VillageObject obj = (VillageObject)this.overlay;
		TileHolder holder = obj.getVillageObject();
		if( holder.getType() == BuildingType.TownHall ){

			TownHall townHall = (TownHall)holder;
			this.updateFromTownHall( townHall);
			this.resetSlotScroll(); 
			this.updateSlots(townHall);
			
		}
	}

}

/**
 * タウンホールの現在状態に基づいて資源バーを更新する。
 * updateElixirBar() と updateGoldBar() を呼ぶ
 * @param townHall タウンホールの建築インスタンス
 */
public void updateFromTownHall(TownHall townHall  ) {

	// Both slots are passed on without a null check, so the town hall must return a StorageSlot
	// for Elixir and for Gold.
	StorageSlot elixirSlot = townHall.getSlot(ResourceType.Elixir);
	StorageSlot goldSlot = townHall.getSlot(ResourceType.Gold);



	// townHall is passed along, but the two bar methods read only the slot's capacity.
	this.updateElixirBar(elixirSlot,townHall);
	this.updateGoldBar(goldSlot,townHall);
	
}
/**
 * Update building slots based on upgrade level.
 * One or more slot could be visible or invisible
 * @param townHall
 */
public void updateSlots(TownHall townHall ){

	final LevelTracker tracker6 = townHall.getTracker();
	// For a maxed town hall nothing is updated: the slots and the unlock notice stay as they were
	// last bound.
	if(!tracker6.isMaxed())
	{
		int currentLevel = tracker6.getLevel();
	 	int nextLevel = currentLevel + 1;
	 
		int slotIndex  = 0;
		// storageBuildingTypes and storageBuildingLevels are read with the same index m, so they
		// must keep the same order and length. With 17 entries, at most 17 of the 20 slots get
		// bound, so slots 17 to 19 always end up inactive on this path.
		for( int m = 0, size = this.storageBuildingTypes.length ; m < size ; ++ m){

			// find the hitpoints  of the building 
			// at current upgrade level and next upgrade level of townhall
			AddEffectKind kind = this.storageBuildingTypes[m];

			// buildingHp and buildingHpNext hold getMaxCount for the current and the next town
			// hall level.
			int buildingHp = storageBuildingLevels[m].getMaxCount(currentLevel);
			int buildingHpNext = storageBuildingLevels[m].getMaxCount(nextLevel);

			boolean firstTime = false;
			// Example: counts 0 and 2 set firstTime and bind with a delta of 2. Counts 2 and 3
			// bind with a delta of 1 and firstTime false. Equal counts bind nothing.
			if (buildingHp <= 0 && buildingHpNext > 0)
			{
				// available for the first time at the next level
				 firstTime = true;
				
			} 

			// only buildings whose value changes at the next level get a slot
			if( buildingHp != buildingHpNext  ) {
		
				if( slotIndex < this.buildingSlots.length)
				{
					this.buildingSlots[slotIndex ].bind(this,kind
					, buildingHpNext - buildingHp
					, firstTime	);

					// slotIndex advances only when a slot is bound, so bound slots are packed from
					// index 0 in array order with no gaps.
					slotIndex = slotIndex + 1;
				}
			}
		
		}
		int countTotal = buildingSlots.length;
		// Every slot from slotIndex to the end gets showInactive, so a slot left unbound in this
		// pass shows the inactive state instead of an earlier binding.
		for( ; slotIndex < countTotal ; ++  slotIndex )
		{
			if( slotIndex < buildingSlots.length )
			{
			this.buildingSlots[slotIndex].showInactive(this);
			}
		}
	


		// Level 5 hides the notice; level 6 and above show it.
		if( currentLevel >= 6 )
		{
			this.unlockButton.setVisible(true);

		}
		else{
			this.unlockButton.setVisible(false);
		}
		
	}

}
/**
 * エリクサーバーに容量を表示する。
 * fill 用 p を最大幅でクリッピングし、
 * this.elixirLabel に容量テキストを設定する。
 **/
public void updateElixirBar(StorageSlot slot , TownHall townHall) {

	// Storage slotからエリクサー容量を取得
	int capacity = slot.getCapacity();

	if(this.elixirLabel != null )
	{


		// SHARED_POOL is cleared before appending, so the label gets only this number; a capacity
		// of 1500 sets the text to 1500. The label shows the capacity alone, not the stored
		// amount.
		SHARED_POOL.setLength( 0);
		SHARED_POOL.append(  capacity  );
		this.elixirLabel.setText(SHARED_POOL);
		// The end coordinate is the start plus the whole dialogProgressWidthU (the multiplier is
		// fixed at 1), clamped to dialogProgressMaxU. The fill is therefore sized the same
		// whatever amount the slot holds.
		float x2 = GameResources.dialogProgressU + GameResources.dialogProgressWidthU * (1 * 1) ;
		if( x2 >= GameResources.dialogProgressMaxU )
		{
			x2 = GameResources.dialogProgressMaxU;
		}

		if( this.elixirTexture != null){
			this.elixirTexture.c(GameResources.dialogProgressU, GameResources.dialogProgressV
					, x2,
					GameResources.dialogProgressV2

			);
			float width = this.elixirTexture.s();


			// Image width and actor width both take the value s() returns after the c call, so the
			// two stay equal.
			this.elixirFill.setImageWidth( width );
			this.elixirFill.setWidth(width );
		}
	}
}
/**
 * Same steps as updateElixirBar, writing to the gold label, texture and fill.
 */
public void updateGoldBar(StorageSlot slot, TownHall townHall) {

	// Storage slotからゴールド容量を取得
	int capacity = slot.getCapacity();

	if(this.goldLabel != null )
	{

		SHARED_POOL.setLength( 0);
		SHARED_POOL.append(  capacity);
		this.goldLabel.setText(SHARED_POOL);
		float x2 = GameResources.dialogProgressU + GameResources.dialogProgressWidthU * (1 * 1) ;
		if( x2 >= GameResources.dialogProgressMaxU )
		{
			x2 = GameResources.dialogProgressMaxU;
		}
		if(this.goldTexture != null){
			this.goldTexture.c(GameResources.dialogProgressU, GameResources.dialogProgressV
					, x2,
					GameResources.dialogProgressV2

			);
			float width = this.goldTexture.s();


			this.goldFill.setImageWidth( width );
			this.goldFill.setWidth(width );

		}
	}
}

}
