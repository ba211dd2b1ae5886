/* Stand-in for Slidr's SlidrPosition (com.r0adkll.slidr, not served): the edge the drag starts from. */
package com.r0adkll.slidr.model;

public enum SlidrPosition {
    TOP
}
