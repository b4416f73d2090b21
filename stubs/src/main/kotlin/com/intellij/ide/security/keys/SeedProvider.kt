package com.intellij.ide.security.keys

/**
 * Stand-in for the seed provider of the resources package: mixes the numbers it is given into a
 * seed. It holds no key of the product's.
 */
class SeedProvider private constructor(private val state: Long) {
    fun derive(salt: Long): Long = mix(state xor salt)

    companion object {
        @JvmStatic
        fun get(first: Long, second: Long, context: Any?): SeedProvider =
            SeedProvider(mix(first) xor second.rotateLeft(17) xor (context?.hashCode() ?: 0).toLong())

        private fun mix(value: Long): Long {
            var z = (value xor (value ushr 30)) * -4658895280553007687L
            z = (z xor (z ushr 27)) * -7723592293110705685L
            return z xor (z ushr 31)
        }
    }
}
