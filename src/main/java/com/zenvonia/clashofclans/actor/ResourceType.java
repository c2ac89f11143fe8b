/*
 * Resource kinds that ResourceIconActor maps to label text colours.
 */
package com.zenvonia.clashofclans.actor;

public enum ResourceType
{
   Gold, Elixir, Gem, Exp
}
