/*
 * Turns a building type into a new building object: createBuilding switches on the entity-level
 * type and hands off to one static creator per building. Gold and elixir variants share the
 * ResourceProducer and ResourceStorage classes and differ only in the ResourceType they pass. The
 * five plain defenses share DefenseBuilding, keyed by their own type constant, while the Hidden
 * Tesla gets its own subclass. Several of these constructors are package-private, so code outside
 * this package goes through these methods. Walls are the one case taken from WallPool.acquire
 * rather than built with new.
 */
package com.zenvonia.clashofclans.building;

import com.zenvonia.clashofclans.storage.ResourceType;

public class BuildingFactory
{
	@SuppressWarnings("incomplete-switch")
    public static Structure createBuilding(com.zenvonia.clashofclans.entity.BuildingType buildingType)
	{
		Structure out;
		// Any constant without a case here reaches the default branch and throws
		// IllegalArgumentException, and a null type throws NullPointerException from the enum
		// switch itself.
		switch(buildingType) {
		case TownHall:
			out = createTownHall();
			break;
		case BuilderHut:
			out = createBuilderHut();
			break;
		case GoblinHut:
			out = createGoblinHut();
			break;
		case GoldMine:
			out = createGoldMine();
			break;
		case ElixirCollector:
			out = createElixirCollector();
			break;
		case GoldStorage:
			out = createGoldStorage();
			break;
		case ElixirStorage:
			out = createElixirStorage();
			break;
		case ClanCastle:
			out = createClanCastle();
			break;
		case ArmyCamp:
			out = createArmyCamp();
			break;
		case Barracks:
			// Barracks is the only creator that receives the type, which it passes straight to the
			// Barracks constructor.
			out = createBarracks(buildingType);
			break;
		case Laboratory:
			out = createLaboratory();
			break;
		case Cannon:
			out = createCannon();
			break;
		case ArcherTower:
			out = createArcherTower();
			break;
		case Mortar:
			out = createMortar();
			break;
		case WizardTower:
			out = createWizardTower();
			break;
		case AirDefense:
			out = createAirDefense();
			break;
		case HiddenTesla:
			out = createHiddenTesla();
			break;
		case Wall:
			out = createWall();
			break;
		default:
			throw new IllegalArgumentException("Invalid type: " + buildingType);
		}
		return out;
	}

	public static TownHall createTownHall()                    { return new TownHall();     }
	public static BuilderHut createBuilderHut()                { return new BuilderHut();   }
	public static GoblinHut createGoblinHut()                  { return new GoblinHut();    }
	
	// economy factories
	public static ResourceProducer createGoldMine()            { return new ResourceProducer(ResourceType.Gold);   }
	public static ResourceProducer createElixirCollector()     { return new ResourceProducer(ResourceType.Elixir); }
	public static ResourceStorage createGoldStorage()          { return new ResourceStorage(ResourceType.Gold);    }
	public static ResourceStorage createElixirStorage()        { return new ResourceStorage(ResourceType.Elixir);  }

	// military factories
	public static ClanCastle createClanCastle()                { return new ClanCastle();   }
	public static ArmyCamp createArmyCamp()                    { return new ArmyCamp();     }
	public static Barracks createBarracks(com.zenvonia.clashofclans.entity.BuildingType buildingType) 
	                                                           { return new Barracks(buildingType);       }
	public static Laboratory createLaboratory()                { return new Laboratory();   }

	// defense factories
	public static DefenseStructure createCannon()              { return new DefenseBuilding(com.zenvonia.clashofclans.entity.BuildingType.Cannon);       }
	public static DefenseStructure createArcherTower()         { return new DefenseBuilding(com.zenvonia.clashofclans.entity.BuildingType.ArcherTower);  }
	public static DefenseStructure createMortar()              { return new DefenseBuilding(com.zenvonia.clashofclans.entity.BuildingType.Mortar);       }
	public static DefenseStructure createWizardTower()         { return new DefenseBuilding(com.zenvonia.clashofclans.entity.BuildingType.WizardTower);  }
	public static DefenseStructure createAirDefense()          { return new DefenseBuilding(com.zenvonia.clashofclans.entity.BuildingType.AirDefense);   }
	public static HiddenTesla createHiddenTesla()              { return new HiddenTesla();  }

	// misc factories
	public static Wall createWall()                            { return WallPool.acquire();         }
}
