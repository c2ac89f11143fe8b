/*
 * Holds three static tables for the shop, filled once in the static initializer. buttonTypes and
 * buildingTypes each have six rows, and their lengths match row for row: 11, 3, 5, 41, 12 and 3.
 * Rows 0 to 3 name the same kinds in the same order in both tables. positions has six entries, the
 * same count as those rows.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.math.ag;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;
import com.zenvonia.clashofclans.entity.BuildingType;

public class ShopLayouts {

	/**
	 * Six entries, each with 380 as its second component.
	 */
	public static final ag[] positions;
	public static final AddEffectKind[][] buttonTypes;
	public static final BuildingType[][] buildingTypes;

	static {
		positions = new ag[] { new ag(2155f, 380f), new ag(520f, 380f),
				new ag(985f, 380f), new ag(8005f, 380f), new ag(2350f, 380f),
				new ag(520f, 380f) };
		// Row 0 runs from cannon to hidden tesla; row 1 holds army camp, barracks and laboratory;
		// row 2 holds collector, storage, mine and builder hut entries. Row 3 has two flower beds,
		// two braziers, letters A to Z, digits 0 to 9 and the at symbol, 41 in all. Row 4 has six
		// gem, three coin and three wine entries, and row 5 has three THIELD entries.
		buttonTypes = new AddEffectKind[][] {
				{ AddEffectKind.CANNON_ADD, AddEffectKind.ARCHER_TOWER_ADD,
						AddEffectKind.WALL_ADD, AddEffectKind.MORTAR_ADD,
						AddEffectKind.BOMB_ADD, AddEffectKind.AIRDEFENSE_ADD,
						AddEffectKind.AIR_BOMB_ADD,
						AddEffectKind.WIZARD_TOWER_ADD,
						AddEffectKind.GIANT_BOMB_ADD, AddEffectKind.THORN_ADD,
						AddEffectKind.HIDDEN_TESLA_ADD },
				{ AddEffectKind.ARMY_CAMP_ADD, AddEffectKind.BARRACKS_A_ADD,
						AddEffectKind.LABORATORY_ADD },
				{ AddEffectKind.ELIXIR_COLLECTOR_ADD,
						AddEffectKind.ELIXIR_STORAGE_ADD,
						AddEffectKind.GOLDMINE_ADD,
						AddEffectKind.GOLD_STORAGE_ADD,
						AddEffectKind.BUILDER_HUT_ADD },
				{ AddEffectKind.CORNFLOWER_BED_ADD,
						AddEffectKind.SUNFLOWER_BED_ADD,
						AddEffectKind.BRASIER_1_ADD,
						AddEffectKind.BRASIER_2_ADD,
						AddEffectKind.LETTER_A_ADD, AddEffectKind.LETTER_B_ADD,
						AddEffectKind.LETTER_C_ADD, AddEffectKind.LETTER_D_ADD,
						AddEffectKind.LETTER_E_ADD, AddEffectKind.LETTER_F_ADD,
						AddEffectKind.LETTER_G_ADD, AddEffectKind.LETTER_H_ADD,
						AddEffectKind.LETTER_I_ADD, AddEffectKind.LETTER_J_ADD,
						AddEffectKind.LETTER_K_ADD, AddEffectKind.LETTER_L_ADD,
						AddEffectKind.LETTER_M_ADD, AddEffectKind.LETTER_N_ADD,
						AddEffectKind.LETTER_O_ADD, AddEffectKind.LETTER_P_ADD,
						AddEffectKind.LETTER_Q_ADD, AddEffectKind.LETTER_R_ADD,
						AddEffectKind.LETTER_S_ADD, AddEffectKind.LETTER_T_ADD,
						AddEffectKind.LETTER_U_ADD, AddEffectKind.LETTER_V_ADD,
						AddEffectKind.LETTER_W_ADD, AddEffectKind.LETTER_X_ADD,
						AddEffectKind.LETTER_Y_ADD, AddEffectKind.LETTER_Z_ADD,
						AddEffectKind.NUMBER_0_ADD, AddEffectKind.NUMBER_1_ADD,
						AddEffectKind.NUMBER_2_ADD, AddEffectKind.NUMBER_3_ADD,
						AddEffectKind.NUMBER_4_ADD, AddEffectKind.NUMBER_5_ADD,
						AddEffectKind.NUMBER_6_ADD, AddEffectKind.NUMBER_7_ADD,
						AddEffectKind.NUMBER_8_ADD, AddEffectKind.NUMBER_9_ADD,
						AddEffectKind.SYMBOL_AT_ADD },
				{ AddEffectKind.GEM_ADD_FIRST, AddEffectKind.GEM_ADD_SECOND,
						AddEffectKind.GEM_ADD_THIRD, AddEffectKind.GEM_ADD_FOUTH,
						AddEffectKind.GEM_ADD_FIFTH, AddEffectKind.GEM_ADD_SIX,
						AddEffectKind.COIN_ADD_FIRST,
						AddEffectKind.COIN_ADD_SECOND,
						AddEffectKind.COIN_ADD_THIRD,
						AddEffectKind.WINE_ADD_FIRST,
						AddEffectKind.WINE_ADD_SECOND,
						AddEffectKind.WINE_ADD_THIRD },
				{ AddEffectKind.THIELD_ADD_FIRST,
						AddEffectKind.THIELD_ADD_SECOND,
						AddEffectKind.THIELD_ADD_THIRD }, };
		// Rows 0 to 3 repeat the kinds of buttonTypes in the same order. Rows 4 and 5 give
		// BuildingType.BuilderHut for every entry, 12 and 3 of them, so these rows keep the
		// lengths of their button rows. Adding or moving an entry in either table needs the
		// matching change at the same row and index in the other to keep the two aligned.
		buildingTypes = new BuildingType[][] {
				{ BuildingType.Cannon, BuildingType.ArcherTower,
						BuildingType.Wall, BuildingType.Mortar,
						BuildingType.Bomb, BuildingType.AirDefense,
						BuildingType.AirBomb, BuildingType.WizardTower,
						BuildingType.GiantBomb, BuildingType.Thorn,
						BuildingType.HiddenTesla },
				{ BuildingType.ArmyCamp, BuildingType.Barracks,
						BuildingType.Laboratory },
				{ BuildingType.ElixirCollector, BuildingType.ElixirStorage,
						BuildingType.GoldMine, BuildingType.GoldStorage,
						BuildingType.BuilderHut },
				{ BuildingType.CornflowerBed, BuildingType.SunflowerBed,
						BuildingType.Brasier_1, BuildingType.Brasier_2,
						BuildingType.Letter_A, BuildingType.Letter_B,
						BuildingType.Letter_C, BuildingType.Letter_D,
						BuildingType.Letter_E, BuildingType.Letter_F,
						BuildingType.Letter_G, BuildingType.Letter_H,
						BuildingType.Letter_I, BuildingType.Letter_J,
						BuildingType.Letter_K, BuildingType.Letter_L,
						BuildingType.Letter_M, BuildingType.Letter_N,
						BuildingType.Letter_O, BuildingType.Letter_P,
						BuildingType.Letter_Q, BuildingType.Letter_R,
						BuildingType.Letter_S, BuildingType.Letter_T,
						BuildingType.Letter_U, BuildingType.Letter_V,
						BuildingType.Letter_W, BuildingType.Letter_X,
						BuildingType.Letter_Y, BuildingType.Letter_Z,
						BuildingType.Number_0, BuildingType.Number_1,
						BuildingType.Number_2, BuildingType.Number_3,
						BuildingType.Number_4, BuildingType.Number_5,
						BuildingType.Number_6, BuildingType.Number_7,
						BuildingType.Number_8, BuildingType.Number_9,
						BuildingType.Symbol_At },
				{ BuildingType.BuilderHut, BuildingType.BuilderHut,
						BuildingType.BuilderHut, BuildingType.BuilderHut,
						BuildingType.BuilderHut, BuildingType.BuilderHut,
						BuildingType.BuilderHut, BuildingType.BuilderHut,
						BuildingType.BuilderHut, BuildingType.BuilderHut,
						BuildingType.BuilderHut, BuildingType.BuilderHut },
				{ BuildingType.BuilderHut, BuildingType.BuilderHut,
						BuildingType.BuilderHut }, };
	}

}
