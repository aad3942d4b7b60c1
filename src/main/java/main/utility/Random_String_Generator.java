/*
 * Builds a random string of the given length from digits and ASCII letters using SecureRandom; a
 * length of zero or less returns an empty string.
 */
package main.utility;

import java.security.SecureRandom;

public class Random_String_Generator {
	public static String get_random_string(int length) {
		String s = "";
		if (length > 0) {
			SecureRandom rand = new SecureRandom();
			for(int i = 0; i < length; i++) {
				// Each character is a digit with probability one half, otherwise a letter.
				if (rand.nextInt(2) > 0) {
					s+=rand.nextInt(10);
				}else {
					s+=get_random_letter(rand);
				}
			}
		}
		return s;
	}
	private static char get_random_letter(SecureRandom rand) {
		if (rand.nextInt(2) > 0) {
			// 65 plus 0 to 25 gives 'A' to 'Z', and 97 plus 0 to 25 gives 'a' to 'z', each case
			// chosen with equal chance.
			return (char)(65+rand.nextInt(26));
		}else {
			return (char)(97+rand.nextInt(26));
		}
	}
}
