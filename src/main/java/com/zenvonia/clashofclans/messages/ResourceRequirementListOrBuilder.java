/*
 * Interface for ResourceRequirementList that declares no members of its own.
 */
package com.zenvonia.clashofclans.messages;

public interface ResourceRequirementListOrBuilder extends com.google.b.v
{
}
