/*
 * Interface for ResourceRequirement that declares no members of its own.
 */
package com.zenvonia.clashofclans.messages;

public interface ResourceRequirementOrBuilder extends com.google.b.v
{
}
