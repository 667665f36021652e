package com.elneren.ar;

/**
 * Holds the values of yaw, roll and pitch
 */
class MotionValues {
	
	/**
	 * All three angles start at 0 until set.
	 */
	public float yaw = 0;
	public float roll = 0;
	public float pitch = 0;
}
