/*
 * Groups task units under Sided and adds no members.
 */
package com.zenvonia.clashofclans.ai.task;

import com.zenvonia.clashofclans.game.units.Sided;

public interface TaskHandler extends Sided {}
