package cn.telvebex.gamebilling.model;

/** The start-up code's name for response.ChargingCodeResponse. */
public class ChargingCodeResponse extends cn.telvebex.gamebilling.response.ChargingCodeResponse {
}
