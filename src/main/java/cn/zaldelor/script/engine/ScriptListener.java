package cn.zaldelor.script.engine;

/**
 * What GameBase keeps for listening to its scripts. Nothing calls it yet, so it has no members.
 */
public interface ScriptListener {
}
