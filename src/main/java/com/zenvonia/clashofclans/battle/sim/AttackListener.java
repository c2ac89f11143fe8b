/*
 * Callback that receives the spell manager and the spell involved in an attack.
 */
package com.zenvonia.clashofclans.battle.sim;

public interface AttackListener {
    void onAttack(SpellManager spells, Spell spell);
}
