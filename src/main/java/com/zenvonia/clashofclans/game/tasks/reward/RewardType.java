/*
 * Lists the reward kinds, each linked to the storage resource it grants, or to none for Exp. It
 * also keeps a reverse map from resource to kind for fromResource.
 */
package com.zenvonia.clashofclans.game.tasks.reward;

import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

public enum RewardType {
	Gold(ResourceType.Gold), Elixir(ResourceType.Elixir), Gem(ResourceType.Gem), Exp(null);

	public static final RewardType[] VALUES = values();

	/**
	 * Filled by the static block below. That block runs after VALUES and this map are assigned,
	 * because static initializers run in textual order.
	 */
	private static final Map<ResourceType, RewardType> byResource = EnumMaps.create(ResourceType.class);

	static {
		for (RewardType type : VALUES) {
			ResourceType resource = type.getResource();
			// Exp has a null resource and is skipped, so the map's keys are only linked resources.
			if (resource != null) {
				byResource.put(resource, type);
			}
		}
	}

	private final ResourceType resource;

	RewardType(ResourceType resource) {
		this.resource = resource;
	}

	ResourceType getResource() {
		return resource;
	}

	public static RewardType fromResource(ResourceType resource) {
		return byResource.get(resource);
	}
}
