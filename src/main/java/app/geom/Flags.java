/*
 * Single-bit byte masks and their unions: the three low bits make 0x07, the next three 0x38.
 */
package app.geom;

public interface Flags
{
	byte BIT_0 = 0x01; // 0000 0001
	byte BIT_1 = 0x02; // 0000 0010
	byte BIT_2 = 0x04; // 0000 0100
	byte LOW_BITS = BIT_0 | BIT_1 | BIT_2;
	byte BIT_3 = 0x08; // 0000 1000
	byte BIT_4 = 0x10; // 0001 0000
	byte BIT_5 = 0x20; // 0010 0000
	byte MASK_HIGH = BIT_3 | BIT_4 | BIT_5;
	byte NONE = 0;
}
