/*
 * Stand-in for the YC band SDK's RealTimeHealthData (com.veryfit.multi.nativedatabase), which no registry serves:
 * a record the band reports, handed to the protocol callback; this band reports none, so it holds nothing.
 */
package com.veryfit.multi.nativedatabase;

public class RealTimeHealthData {
}
