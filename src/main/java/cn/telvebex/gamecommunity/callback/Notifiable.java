/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package cn.telvebex.gamecommunity.callback;

public interface Notifiable {}
