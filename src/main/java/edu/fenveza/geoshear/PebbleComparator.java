/*
 * Compares two objects cast to Pebble using their current, deformed values. Smaller y sorts first,
 * then smaller x, then the int long and short axis lengths, returning 0 only when every test ties.
 */
package edu.fenveza.geoshear;

import java.util.Comparator;

/**
 * Orders pebbles by center, then long axis, short axis and absolute angle.
 *
 */
public class PebbleComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		Pebble p1 = (Pebble)o1;
		Pebble p2 = (Pebble)o2;
		
		// emphasis on top to bottom, then left to right
		if (p1.getCenter().y < p2.getCenter().y) {
			return -1;
		} else if (p1.getCenter().y > p2.getCenter().y) {
			return 1;
		} else if (p1.getCenter().x < p2.getCenter().x) {
			return -1;
		} else if (p1.getCenter().x > p2.getCenter().x) {
			return 1;
		} 

		if (p1.getLongAxisLength() < p2.getLongAxisLength()) {
			return -1;
		} else if (p1.getLongAxisLength() > p2.getLongAxisLength()) {
			return 1;
		} 

		if (p1.getShortAxisLength() < p2.getShortAxisLength()) {
			return -1;
		} else if (p1.getShortAxisLength() > p2.getShortAxisLength()) {
			return 1;
		} 
		
		// Absolute values make equal angles on either side of zero tie, so 0.3 and -0.3 rad
		// compare as 0.
		if (Math.abs(p1.getThetaRad()) < Math.abs(p2.getThetaRad())) {
			return -1;
		} else if (Math.abs(p1.getThetaRad()) > Math.abs(p2.getThetaRad())) {
			return 1;
		} else {
			return 0;
		}
		
	}

	public boolean equals(Object obj) {
		return false;
	}

}
