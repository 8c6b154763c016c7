/*
 * Stand-in for the YC band SDK's SwitchDataAppPauseReply (com.veryfit.multi.entity), which no registry serves:
 * a sport-switching record, handed to the protocol callback; this band reports none, so it holds nothing.
 */
package com.veryfit.multi.entity;

public class SwitchDataAppPauseReply {
}
