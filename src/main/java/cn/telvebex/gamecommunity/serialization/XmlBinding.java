/*
 * Empty common supertype shared by the attribute, list and nested bindings.
 */
package cn.telvebex.gamecommunity.serialization;

public abstract class XmlBinding {

}
