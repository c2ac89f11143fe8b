/*
 * Declares five attack states: waiting, normal, attacking, ended and returning home.
 */
package com.zenvonia.clashofclans.battle;

public enum AttackState {

    /**
     * 等待
     */
    WAITING,
    /**
     * 正常
     */
    NORMAL,
    /**
     * 进攻中
     */
    ATTACKING,
    /**
     * 进攻结束
     */
    ATTACK_END,
    /**
     * 返回本土
     */
    RETURN_HOME

}
