package com.google.bitslice;

/**
 * Evaluates one stage of a boolean circuit in place on the fields of the shared state.
 */
final class BitsliceRound2 implements RoundCallback {

  /**
   * All inputs and results live in this object. The callback keeps no values of its own between
   * calls.
   */
  final BitsliceState state;

    /**
     * The state is stored as given, so a null state fails only when apply first dereferences it.
     */
    BitsliceRound2(BitsliceState state) {
	this.state = state;
    }

  /**
   * Runs the whole straight-line sequence once, reading and overwriting fields of the shared
   * state. Each statement sees the values left by the statements above it, so swapping two
   * statements that touch a common field changes the result. Every operation is bitwise, so each
   * bit position of the fields is computed independently of the others. No statement branches on a
   * field value.
   */
  @Override
  public final void apply(byte[] roundKey, byte[] cipherText) {
      // This combines t83 with the incoming t81, since t81 is overwritten a few lines below.
      state.t83 ^= state.t81;
      // x & ~y keeps the bits that are set in x and clear in y. For example, t164 = 0b1100 and t83
      // = 0b1010 give 0b0100.
      state.t83 = state.t164 & ~state.t83;
      state.t83 ^= state.t140;
      state.t31 ^= state.t83;
      // OR sets a bit wherever either operand has it. For example, 0b1100 | 0b1010 gives 0b1110.
      state.t83 = state.t15 | state.t31;
      // t140 is reused as a temporary from here on, so its incoming value is gone after this line.
      // This value is read twice below before t140 is replaced again.
      state.t140 = state.t63 | state.t31;
      state.t81 = state.t31 & state.t63;

      state.t18 = state.t39 & state.t81;
      state.t155 = state.t63 ^ state.t31;
      state.t153 = state.t39 & ~state.t155;
      state.t153 ^= state.t140;
      state.t48 = state.t39 & state.t155;
      state.t48 ^= state.t155;

      state.t160 = state.t39 & ~state.t155;
      state.t95 = state.t155 ^ state.t39;
      state.t58 = state.t39 & ~state.t31;
      state.t178 = state.t39 & state.t31;
      state.t178 ^= state.t140;
      // t178 must read the older t140 first, which is why it comes just above this line. Only then
      // is t140 recomputed from t39 & t31.
      state.t140 = state.t39 & state.t31;
      // This still reads the t81 written above as t31 & t63; t81 is replaced on the next line.
      state.t140 ^= state.t81;
      state.t81 = state.t31 & state.t15;
      state.t179 = state.t63 & ~state.t31;
      state.t180 = state.t39 & ~state.t179;
      state.t181 = state.t179 | state.t31;

      state.t182 = state.t39 & state.t181;
      state.t182 ^= state.t179;
      // t147 takes t181 before t181 is narrowed to t39 & t181 on the next line.
      state.t147 ^= state.t181;
      state.t181 = state.t39 & state.t181;
      state.t181 ^= state.t155;
      // t179 has already fed t180, t181 and t182 by this point, so replacing it now leaves those
      // values intact.
      state.t179 = state.t39 & ~state.t179;
      state.t155 = state.t39 & state.t31;
      state.t155 ^= state.t63;
      state.t183 = state.t39 & ~state.t31;
      state.t184 = state.t31 & ~state.t63;
      state.t185 = state.t31 & ~state.t184;

      state.t180 ^= state.t185;
      state.t85 ^= state.t185;
      // t185 was consumed by t180 and t85 just above before being reused here.
      state.t185 = state.t39 & ~state.t184;
      state.t185 ^= state.t184;
      state.t183 ^= state.t184;
      state.t186 = state.t39 & ~state.t184;
      state.t186 ^= state.t31;
      state.t187 = state.t184 ^ state.t39;
      state.t145 ^= state.t24;
      state.t188 = state.t145 & state.t149;
      state.t188 ^= state.t62;
      state.t188 = state.t40 & ~state.t188;
      state.t188 ^= state.t170;
      state.t107 ^= state.t188;
      state.t37 ^= state.t107;

      state.t120 ^= state.t145;
      state.t120 = state.t40 & ~state.t120;
      state.t120 ^= state.t77;
      // This reads t32 as it was on entry, because t32 is accumulated into only further down.
      state.t120 = state.t120 & ~state.t32;
      state.t25 ^= state.t145;
      state.t103 ^= state.t25;
      state.t120 ^= state.t103;
      state.t89 ^= state.t120;
      // t0 is masked with t129 as it stood on entry. t129 is only accumulated into much further
      // down, so moving this line below that point would change t0 and everything derived from it.
      state.t0 = state.t0 & ~state.t129;
      state.t169 ^= state.t0;
      state.t109 ^= state.t169;

      state.t109 = state.t75 & ~state.t109;
      state.t109 ^= state.t16;
      state.t42 ^= state.t109;
      state.t109 = state.t152 ^ state.t42;
      state.t80 = state.t42 & ~state.t80;
      state.t141 = state.t42 & state.t141;
      state.t141 ^= state.t151;
      state.t141 = state.t26 & ~state.t141;
      state.t151 = state.t42 & ~state.t34;

      state.t151 ^= state.t13;
      state.t151 = state.t26 & state.t151;
      state.t13 = state.t42 & state.t50;
      state.t13 ^= state.t59;
      state.t144 = state.t42 & state.t144;
      state.t144 = state.t26 & state.t144;
      state.t144 ^= state.t80;
      state.t144 = state.t124 | state.t144;
      state.t78 = state.t42 & state.t78;
      state.t78 ^= state.t138;

      state.t27 = state.t42 & state.t27;
      state.t27 = state.t26 & ~state.t27;
      state.t165 = state.t42 & ~state.t165;
      state.t165 ^= state.t152;
      state.t165 = state.t26 & ~state.t165;
      state.t165 ^= state.t78;
      state.t165 = state.t124 | state.t165;
      state.t52 = state.t42 & ~state.t52;
      state.t52 ^= state.t137;
      state.t141 ^= state.t52;

      state.t165 ^= state.t141;
      // Lines of the form x ^= term fold a computed term into a field that already holds data, so
      // the field's prior value carries forward. For example, 0b0110 ^ 0b0011 gives 0b0101.
      state.t7 ^= state.t165;
      state.t81 = state.t7 & ~state.t81;
      state.t165 = state.t7 & ~state.t37;
      state.t141 = state.t37 | state.t7;
      state.t52 = state.t141 & ~state.t37;
      state.t137 = state.t7 & state.t37;
      state.t78 = state.t37 & ~state.t7;
      state.t79 = state.t42 & state.t79;
      state.t79 ^= state.t106;

      state.t151 ^= state.t79;
      state.t151 = state.t124 | state.t151;
      state.t110 = state.t42 & ~state.t110;
      state.t110 ^= state.t116;
      state.t110 = state.t26 & state.t110;
      state.t110 ^= state.t13;
      state.t151 ^= state.t110;
      state.t47 ^= state.t151;
      state.t85 = state.t47 & ~state.t85;
      state.t166 = state.t42 & state.t166;

      state.t166 ^= state.t35;
      state.t166 = state.t26 & state.t166;
      state.t166 ^= state.t109;
      state.t142 = state.t42 & ~state.t142;
      state.t142 ^= state.t118;
      state.t73 = state.t42 & ~state.t73;
      state.t73 ^= state.t69;
      state.t73 = state.t26 & ~state.t73;
      state.t73 ^= state.t142;
      state.t73 = state.t73 & ~state.t124;

      state.t73 ^= state.t166;
      state.t161 ^= state.t73;
      state.t73 = state.t161 | state.t134;
      state.t3 = state.t3 & ~state.t42;
      state.t3 ^= state.t138;
      state.t27 ^= state.t3;
      state.t144 ^= state.t27;
      state.t21 ^= state.t144;

      // This reads the masked t0 from above, not the entry value.
      state.t19 = state.t19 & ~state.t0;
      state.t19 = state.t117 & ~state.t19;
      state.t19 ^= state.t131;
      state.t128 ^= state.t19;
      state.t38 ^= state.t128;
      state.t128 = state.t38 & ~state.t66;
      state.t128 ^= state.t43;
      state.t19 = state.t128 & ~state.t54;
      state.t128 = state.t54 | state.t128;
      state.t131 = state.t157 ^ state.t38;

      state.t144 = state.t131 & ~state.t54;
      state.t111 ^= state.t131;
      state.t27 = state.t125 ^ state.t38;
      state.t27 = state.t27 & ~state.t54;
      state.t3 = state.t38 & state.t164;
      state.t3 ^= state.t43;
      state.t88 |= state.t38;
      state.t88 ^= state.t17;
      state.t143 |= state.t38;
      state.t143 ^= state.t104;
      state.t143 |= state.t132;

      state.t104 = state.t57 ^ state.t38;
      state.t100 ^= state.t104;
      state.t104 = state.t38 & ~state.t164;
      state.t104 ^= state.t157;
      state.t90 |= state.t38;
      state.t90 ^= state.t96;
      state.t17 = state.t68 | state.t38;
      state.t17 |= state.t132;
      state.t138 = state.t38 & state.t43;

      state.t166 = state.t138 & ~state.t54;
      state.t142 = state.t38 & state.t30;
      state.t142 ^= state.t30;
      state.t144 ^= state.t142;
      state.t142 = state.t38 & ~state.t91;
      state.t142 ^= state.t43;
      state.t19 ^= state.t142;
      state.t19 |= state.t76;
      state.t146 = state.t38 & state.t146;

      state.t146 ^= state.t126;
      state.t142 = state.t133 & ~state.t38;
      state.t142 ^= state.t92;
      state.t142 = state.t142 & ~state.t132;
      state.t142 ^= state.t113;
      state.t142 = state.t56 & ~state.t142;
      state.t142 ^= state.t100;
      state.t112 ^= state.t142;

      state.t142 = state.t38 & state.t30;
      state.t142 = state.t142 & ~state.t54;
      state.t100 = state.t38 & ~state.t30;
      state.t100 ^= state.t43;
      state.t100 = state.t100 & ~state.t54;
      state.t100 ^= state.t104;
      state.t100 = state.t100 & ~state.t76;

      state.t100 ^= state.t3;
      state.t100 |= state.t46;
      state.t3 = state.t38 & state.t126;
      state.t17 ^= state.t3;
      state.t17 = state.t56 & state.t17;
      state.t3 = state.t38 & ~state.t164;
      state.t3 ^= state.t139;
      state.t104 = state.t54 | state.t3;

      state.t142 ^= state.t3;
      state.t150 |= state.t38;
      state.t150 ^= state.t87;
      state.t150 = state.t150 & ~state.t132;
      state.t150 ^= state.t88;
      state.t88 = state.t38 & state.t164;
      state.t88 ^= state.t139;
      state.t27 ^= state.t88;
      state.t27 |= state.t76;

      state.t27 ^= state.t144;
      state.t27 |= state.t46;
      state.t144 = state.t38 & state.t157;
      state.t144 ^= state.t139;
      state.t65 = state.t38 & state.t65;
      state.t65 ^= state.t70;
      state.t143 ^= state.t65;
      state.t65 = state.t38 & ~state.t139;
      state.t65 ^= state.t157;

      state.t148 ^= state.t65;
      state.t166 ^= state.t65;
      state.t166 = state.t166 & ~state.t76;
      state.t57 |= state.t38;
      state.t57 ^= state.t70;
      state.t57 |= state.t132;
      state.t57 ^= state.t90;
      state.t57 = state.t56 & state.t57;
      state.t57 ^= state.t143;

      state.t51 ^= state.t57;
      state.t57 = state.t38 & state.t30;
      state.t57 ^= state.t91;
      state.t91 = state.t54 & ~state.t57;
      state.t91 ^= state.t65;
      state.t91 = state.t91 & ~state.t76;
      state.t91 ^= state.t142;
      state.t91 = state.t46 | state.t91;
      state.t57 = state.t54 | state.t57;

      state.t57 ^= state.t138;
      state.t57 |= state.t76;
      state.t57 ^= state.t148;
      state.t57 = state.t57 & ~state.t46;
      state.t148 = state.t38 & ~state.t66;
      state.t148 = state.t54 | state.t148;
      state.t148 ^= state.t144;
      state.t19 ^= state.t148;
      state.t100 ^= state.t19;

      state.t9 ^= state.t100;
      state.t100 = state.t9 ^ state.t134;
      state.t19 = state.t100 & ~state.t63;
      state.t148 = state.t134 & ~state.t9;
      state.t144 = state.t148 & state.t63;
      state.t138 = state.t134 & ~state.t9;
      state.t142 = state.t134 & state.t9;
      state.t142 ^= state.t9;
      state.t19 ^= state.t142;

      // This reads t89 after it was accumulated into near the top of the method.
      state.t19 = state.t89 & ~state.t19;
      state.t133 = state.t38 & ~state.t133;
      state.t133 ^= state.t126;
      state.t133 |= state.t132;
      state.t133 ^= state.t146;
      state.t133 = state.t56 & ~state.t133;
      state.t133 ^= state.t150;
      state.t55 ^= state.t133;
      state.t140 &= state.t55;

      state.t140 ^= state.t153;
      state.t140 = state.t47 & ~state.t140;
      state.t179 |= state.t55;
      state.t179 ^= state.t153;
      state.t85 ^= state.t179;
      state.t58 = state.t58 & ~state.t55;
      state.t58 ^= state.t147;
      state.t58 = state.t47 & state.t58;

      state.t179 = state.t180 & state.t55;
      state.t179 ^= state.t160;
      state.t140 ^= state.t179;
      state.t140 = state.t89 & ~state.t140;
      state.t140 ^= state.t85;
      state.t86 ^= state.t140;
      state.t140 = state.t55 & state.t147;
      state.t140 ^= state.t63;

      state.t187 = state.t55 & ~state.t187;
      state.t187 ^= state.t8;
      state.t187 = state.t47 & ~state.t187;
      state.t184 = state.t184 & state.t55;
      state.t184 ^= state.t182;
      state.t184 = state.t47 & ~state.t184;
      state.t184 ^= state.t140;
      state.t140 = state.t183 & state.t55;

      state.t140 ^= state.t185;
      state.t140 = state.t47 & state.t140;
      state.t185 = state.t55 | state.t63;
      state.t185 ^= state.t95;
      state.t182 = state.t55 & ~state.t95;
      state.t182 ^= state.t155;
      state.t182 = state.t47 & state.t182;

      state.t182 ^= state.t185;
      state.t186 = state.t186 & ~state.t55;
      state.t186 ^= state.t147;
      state.t180 = state.t55 & ~state.t180;
      state.t180 ^= state.t63;
      state.t187 ^= state.t180;
      state.t187 = state.t89 & ~state.t187;
      state.t187 ^= state.t182;

      // t56 still holds its entry value here. The method reassigns t56 only further down, so this
      // line must stay above that assignment.
      state.t187 = state.t187 ^ state.t56;
      state.t178 = state.t55 & ~state.t178;
      state.t178 ^= state.t95;
      state.t58 ^= state.t178;
      state.t18 = state.t18 & state.t55;
      state.t18 ^= state.t48;
      state.t140 ^= state.t18;
      state.t140 = state.t89 & ~state.t140;
      state.t140 ^= state.t184;

      state.t10 ^= state.t140;
      state.t183 = state.t183 & state.t55;
      state.t183 ^= state.t181;
      state.t183 = state.t47 & ~state.t183;
      state.t183 ^= state.t186;
      state.t183 = state.t89 & state.t183;
      state.t183 ^= state.t58;
      state.t124 ^= state.t183;
      state.t96 = state.t38 & ~state.t96;

      state.t96 ^= state.t68;
      state.t96 = state.t96 & ~state.t132;
      state.t68 = state.t38 & ~state.t30;
      state.t68 ^= state.t139;
      // This reads t54 as it was on entry, since t54 is accumulated into further down.
      state.t68 = state.t68 & state.t54;
      state.t68 ^= state.t131;
      state.t131 = state.t38 & ~state.t164;
      state.t131 ^= state.t125;

      state.t104 ^= state.t131;
      state.t166 ^= state.t104;
      state.t57 ^= state.t166;
      state.t129 ^= state.t57;
      state.t125 = state.t38 & state.t125;
      state.t125 ^= state.t30;
      state.t125 = state.t54 | state.t125;
      state.t125 ^= state.t3;
      state.t125 = state.t125 & ~state.t76;

      state.t125 ^= state.t68;
      state.t91 ^= state.t125;
      state.t121 ^= state.t91;
      state.t91 = state.t121 | state.t33;
      state.t125 = state.t154 & ~state.t121;
      state.t66 = state.t38 & ~state.t66;
      state.t66 ^= state.t127;
      state.t128 ^= state.t66;

      state.t128 = state.t76 | state.t128;
      state.t128 ^= state.t111;
      state.t27 ^= state.t128;
      state.t61 ^= state.t27;
      state.t27 = state.t61 & ~state.t7;
      state.t128 = state.t61 & state.t7;
      state.t128 ^= state.t37;
      state.t111 = state.t61 & state.t137;
      state.t66 = state.t61 & state.t7;

      state.t66 ^= state.t141;
      state.t127 = state.t31 & ~state.t61;
      state.t68 = state.t61 & ~state.t15;
      state.t3 = state.t61 & state.t78;
      state.t3 ^= state.t137;
      state.t57 = state.t61 & ~state.t7;
      state.t57 ^= state.t137;
      state.t166 = state.t61 & ~state.t37;

      state.t166 ^= state.t141;
      state.t104 = state.t52 ^ state.t61;
      state.t131 = state.t61 | state.t31;
      state.t139 = state.t131 & ~state.t31;
      state.t183 = state.t15 | state.t131;
      state.t58 = state.t131 & ~state.t15;
      state.t186 = state.t61 & state.t31;
      state.t181 = state.t31 & ~state.t186;

      state.t140 = state.t181 & ~state.t15;
      state.t184 = state.t15 | state.t181;
      state.t18 = state.t141 ^ state.t61;
      state.t48 = state.t61 & state.t7;
      state.t178 = state.t61 ^ state.t31;
      state.t95 = state.t61 & ~state.t137;
      state.t95 ^= state.t7;
      state.t52 = state.t61 & ~state.t52;

      state.t52 ^= state.t37;
      state.t182 = state.t61 & state.t78;
      state.t182 ^= state.t7;
      state.t180 = state.t61 & ~state.t31;
      state.t180 = state.t180 & ~state.t15;
      state.t147 = state.t61 & state.t165;
      state.t147 ^= state.t137;
      state.t185 = state.t61 & state.t7;

      state.t185 ^= state.t137;
      state.t137 = state.t38 & ~state.t30;
      state.t137 ^= state.t113;
      state.t96 ^= state.t137;
      state.t17 ^= state.t96;
      state.t29 ^= state.t17;
      state.t17 = state.t29 & ~state.t7;

      state.t17 = state.t128 ^ state.t17;
      state.t182 = state.t182 & ~state.t29;
      state.t182 = state.t18 ^ state.t182;
      state.t18 = state.t111 & ~state.t29;
      state.t18 ^= state.t37;
      state.t18 = state.t18 & ~state.t53;
      state.t147 = state.t147 & ~state.t29;
      state.t147 ^= state.t48;

      state.t141 |= state.t29;
      state.t141 ^= state.t66;
      state.t141 = state.t141 & ~state.t53;
      state.t66 = state.t185 & ~state.t29;
      state.t66 ^= state.t78;
      state.t66 = state.t66 & ~state.t53;
      state.t78 = state.t165 & ~state.t29;
      state.t78 ^= state.t185;
      state.t78 = state.t78 & ~state.t53;

      state.t78 ^= state.t147;
      state.t78 = state.t45 & ~state.t78;
      state.t147 = state.t29 & ~state.t7;
      state.t147 ^= state.t165;
      state.t165 = state.t3 & ~state.t29;
      state.t165 ^= state.t52;
      state.t66 ^= state.t165;
      state.t66 = state.t45 & ~state.t66;
      state.t165 = state.t21 & ~state.t29;

      state.t52 = state.t29 | state.t104;
      state.t52 = state.t52 & ~state.t53;
      state.t166 = state.t166 | state.t29;
      state.t166 ^= state.t57;
      state.t166 |= state.t53;
      state.t166 ^= state.t17;
      state.t78 ^= state.t166;
      state.t2 ^= state.t78;
      state.t78 = state.t29 & state.t27;
      state.t78 = state.t78 & ~state.t53;

      state.t78 ^= state.t147;
      state.t78 = state.t45 & ~state.t78;
      state.t147 = state.t95 & ~state.t29;
      state.t147 ^= state.t128;
      state.t52 ^= state.t147;
      state.t66 ^= state.t52;
      state.t159 ^= state.t66;
      state.t111 = state.t29 & ~state.t111;

      state.t111 ^= state.t95;
      state.t18 ^= state.t111;
      state.t104 = state.t29 & ~state.t104;
      state.t104 ^= state.t128;
      state.t141 ^= state.t104;
      state.t141 = state.t45 & ~state.t141;
      state.t141 ^= state.t18;
      state.t4 ^= state.t141;

      state.t27 = state.t29 & state.t27;
      state.t27 ^= state.t3;
      state.t27 = state.t53 | state.t27;
      state.t27 ^= state.t182;
      state.t78 ^= state.t27;
      state.t22 ^= state.t78;
      state.t78 = state.t187 | state.t22;
      state.t27 = state.t187 ^ state.t22;

      state.t182 = state.t187 & ~state.t22;
      state.t3 = state.t182 | state.t22;
      state.t141 = state.t22 & ~state.t187;
      state.t18 = state.t22 & ~state.t141;
      state.t104 = state.t22 & state.t187;
      // This uses the masked t0 again. t0 is reassigned from t122, t102 and t94 only further down.
      state.t71 ^= state.t0;
      state.t114 ^= state.t71;

      state.t114 = state.t117 & ~state.t114;
      state.t114 ^= state.t94;
      state.t102 ^= state.t114;
      state.t44 ^= state.t102;
      state.t102 = state.t44 & ~state.t132;
      // t114 and t102 receive the same value here. t102 is then reworked with other terms before
      // the two are combined again, so t114 has to keep its own copy.
      state.t114 = state.t102 & ~state.t122;
      state.t102 = state.t102 & ~state.t122;
      state.t94 = state.t132 | state.t44;

      state.t71 = state.t122 | state.t94;
      state.t71 ^= state.t94;
      state.t82 ^= state.t71;
      state.t82 = state.t36 | state.t82;
      state.t71 = state.t94 & ~state.t132;
      state.t71 = state.t122 | state.t71;
      state.t102 ^= state.t94;
      state.t102 = state.t56 & ~state.t102;

      state.t102 ^= state.t132;
      state.t162 ^= state.t102;
      state.t162 = state.t108 | state.t162;
      state.t102 = state.t132 & ~state.t44;
      state.t99 ^= state.t102;
      state.t99 = state.t56 & state.t99;
      state.t82 ^= state.t99;
      state.t82 = state.t82 & ~state.t108;

      state.t99 = state.t102 & ~state.t122;
      state.t99 = state.t99 & ~state.t56;
      state.t99 = state.t36 | state.t99;
      state.t102 = state.t102 & ~state.t122;
      state.t102 ^= state.t94;
      state.t101 ^= state.t102;
      state.t101 = state.t36 | state.t101;

      state.t102 = state.t44 ^ state.t132;
      state.t0 = state.t122 | state.t102;
      state.t0 ^= state.t94;
      state.t128 = state.t56 & ~state.t0;
      state.t114 ^= state.t102;
      state.t114 = state.t56 | state.t114;
      state.t111 = state.t44 & state.t132;

      state.t72 ^= state.t111;
      state.t72 = state.t36 | state.t72;
      state.t95 = state.t111 & ~state.t122;
      state.t95 ^= state.t94;
      state.t95 = state.t36 | state.t95;
      state.t66 = state.t122 | state.t111;
      state.t66 ^= state.t111;
      state.t163 ^= state.t66;
      state.t163 = state.t36 | state.t163;

      state.t66 = state.t111 & state.t56;
      state.t52 = state.t122 | state.t111;
      state.t52 ^= state.t102;
      state.t66 ^= state.t52;
      state.t99 ^= state.t66;
      state.t66 = state.t132 & ~state.t111;
      state.t52 = state.t122 | state.t66;
      state.t52 = state.t56 & ~state.t52;
      state.t147 = state.t122 | state.t66;

      state.t147 ^= state.t94;
      state.t52 ^= state.t147;
      state.t95 ^= state.t52;
      state.t95 = state.t95 & ~state.t108;
      state.t71 ^= state.t66;
      state.t156 ^= state.t71;
      state.t72 ^= state.t156;
      state.t162 ^= state.t72;

      state.t23 ^= state.t162;
      state.t162 = state.t139 ^ state.t23;
      state.t72 = state.t15 | state.t162;
      state.t156 = state.t162 & state.t15;
      state.t156 ^= state.t162;
      state.t156 = state.t7 & ~state.t156;
      state.t162 = state.t23 & ~state.t186;
      state.t162 ^= state.t131;
      state.t68 ^= state.t162;

      state.t68 = state.t7 & ~state.t68;
      state.t66 = state.t23 & state.t178;
      state.t66 ^= state.t131;
      state.t66 = state.t15 | state.t66;
      state.t52 = state.t23 & ~state.t131;
      state.t52 ^= state.t127;
      state.t72 ^= state.t52;
      state.t72 = state.t7 & ~state.t72;

      state.t52 = state.t23 & state.t61;
      state.t66 ^= state.t52;
      state.t72 ^= state.t66;
      state.t72 = state.t39 & state.t72;
      state.t66 = state.t23 & ~state.t186;
      state.t66 ^= state.t127;
      state.t180 ^= state.t66;
      state.t68 ^= state.t180;

      state.t68 = state.t39 & state.t68;
      state.t180 = state.t23 & state.t61;
      state.t180 ^= state.t31;
      state.t140 ^= state.t180;
      state.t140 = state.t7 & state.t140;
      state.t180 = state.t23 & ~state.t131;
      state.t180 ^= state.t139;

      state.t140 ^= state.t180;
      state.t140 = state.t39 & ~state.t140;
      state.t178 = state.t23 & ~state.t178;
      state.t178 ^= state.t186;
      state.t58 ^= state.t178;
      state.t178 = state.t23 & state.t131;

      state.t178 ^= state.t181;
      state.t184 ^= state.t178;
      state.t184 = state.t7 & state.t184;
      state.t83 ^= state.t178;
      state.t81 ^= state.t83;

      state.t140 ^= state.t81;
      // t122 still holds its entry value here; it is overwritten only near the end of the method.
      state.t140 ^= state.t122;
      state.t81 = state.t23 & state.t61;
      state.t81 ^= state.t61;
      state.t81 = state.t81 & state.t15;
      state.t81 = state.t7 & ~state.t81;
      state.t81 ^= state.t58;

      state.t58 = state.t23 & ~state.t131;
      state.t58 ^= state.t131;
      state.t183 ^= state.t58;
      state.t183 = state.t7 & state.t183;
      state.t183 = state.t39 & ~state.t183;
      state.t183 ^= state.t81;

      state.t32 ^= state.t183;
      // These three fields start from the same mask t32 & ~t159 and are later changed separately.
      // Each one must be written here rather than derived from another afterwards.
      state.t183 = state.t32 & ~state.t159;
      state.t81 = state.t32 & ~state.t159;
      state.t58 = state.t32 & ~state.t159;

      state.t131 = state.t159 | state.t32;
      state.t131 ^= state.t32;
      state.t83 = state.t159 | state.t32;
      state.t178 = state.t23 & ~state.t61;
      state.t178 ^= state.t139;
      state.t139 = state.t178 ^ state.t15;
      state.t184 ^= state.t139;

      state.t68 ^= state.t184;
      state.t50 ^= state.t68;
      state.t68 = state.t4 | state.t50;
      state.t184 = state.t50 & state.t4;
      state.t139 = state.t50 ^ state.t4;
      state.t181 = state.t4 & ~state.t50;
      state.t186 = state.t4 & ~state.t181;
      state.t180 = state.t50 & ~state.t4;

      state.t66 = state.t4 | state.t180;
      state.t178 = state.t15 | state.t178;
      state.t178 ^= state.t162;
      state.t156 ^= state.t178;
      state.t72 ^= state.t156;
      // From here on, reads of t54 see the updated value. The statements above used the entry
      // value.
      state.t54 ^= state.t72;
      state.t71 = state.t56 | state.t71;
      state.t71 ^= state.t0;

      state.t71 = state.t71 & ~state.t36;
      state.t111 = state.t56 | state.t111;
      state.t163 ^= state.t111;
      state.t163 = state.t108 | state.t163;
      state.t163 ^= state.t99;
      // t117 has been read many times above with its entry value. Only the statements after this
      // line see the updated one.
      state.t117 ^= state.t163;
      state.t163 = state.t117 & ~state.t134;
      state.t99 = state.t163 & ~state.t11;

      state.t99 ^= state.t117;
      state.t111 = state.t161 | state.t99;
      state.t111 ^= state.t117;
      state.t111 = state.t41 | state.t111;
      // t56 and t0 start equal and then diverge: t0 is combined with t52 just below, and t56 with
      // t182 later on.
      state.t56 = state.t163 & ~state.t161;
      state.t0 = state.t163 & ~state.t161;
      state.t158 = state.t117 & ~state.t158;

      state.t158 ^= state.t1;
      state.t1 = state.t129 & state.t158;
      state.t72 = state.t117 | state.t67;
      state.t72 = state.t72 & ~state.t129;
      state.t72 ^= state.t158;
      state.t158 = state.t134 & ~state.t117;
      state.t156 = state.t158 & ~state.t11;
      state.t178 = state.t156 & ~state.t161;

      state.t156 = state.t161 | state.t156;
      state.t130 |= state.t117;
      state.t130 ^= state.t64;
      state.t1 ^= state.t130;
      state.t130 = state.t134 | state.t117;
      state.t162 = state.t11 | state.t130;
      state.t127 = state.t161 | state.t130;
      state.t127 ^= state.t130;
      state.t52 = state.t130 & ~state.t11;

      state.t52 ^= state.t134;
      state.t0 ^= state.t52;
      state.t0 = state.t41 | state.t0;
      state.t52 = state.t130 & ~state.t11;
      state.t147 = state.t130 & ~state.t11;
      state.t94 = state.t130 & ~state.t117;
      state.t166 = state.t11 | state.t94;
      state.t166 ^= state.t163;

      state.t17 = state.t130 & ~state.t11;
      state.t17 = state.t161 | state.t17;
      state.t168 = state.t117 & state.t168;
      state.t168 = state.t129 & ~state.t168;
      state.t57 = state.t134 & state.t117;
      state.t185 = state.t57 & ~state.t11;
      state.t185 ^= state.t117;
      state.t48 = state.t161 | state.t185;

      state.t185 = state.t185 & state.t161;
      state.t185 ^= state.t117;
      state.t185 = state.t41 | state.t185;
      state.t96 = state.t117 & ~state.t57;
      state.t137 = state.t11 | state.t96;
      state.t137 ^= state.t130;
      state.t156 ^= state.t137;
      state.t111 ^= state.t156;
      state.t147 ^= state.t96;

      state.t73 ^= state.t147;
      state.t73 = state.t73 & ~state.t41;
      state.t73 ^= state.t127;
      state.t73 = state.t112 & ~state.t73;
      state.t178 ^= state.t57;
      state.t127 = state.t57 & ~state.t11;
      state.t127 ^= state.t158;
      state.t158 = state.t11 | state.t117;

      state.t158 ^= state.t130;
      state.t158 = state.t161 & ~state.t158;
      state.t158 ^= state.t117;
      state.t158 = state.t158 & ~state.t41;
      state.t6 = state.t6 & ~state.t117;
      state.t74 = state.t117 & state.t74;
      state.t74 ^= state.t98;
      state.t74 = state.t129 & state.t74;

      state.t74 ^= state.t176;
      state.t74 = state.t161 | state.t74;
      state.t74 ^= state.t1;
      // t42 is accumulated into a second time here. Reads between the two updates see only the
      // first one, and reads after this line see both.
      state.t42 ^= state.t74;
      state.t74 = state.t42 & ~state.t186;
      state.t74 ^= state.t50;
      state.t74 = state.t124 | state.t74;
      state.t1 = state.t42 & ~state.t180;
      state.t176 = state.t134 ^ state.t117;

      state.t98 = state.t176 & ~state.t11;
      state.t98 ^= state.t57;
      state.t48 ^= state.t98;
      state.t185 ^= state.t48;
      state.t162 ^= state.t176;
      state.t17 ^= state.t162;
      state.t0 ^= state.t17;
      state.t73 ^= state.t0;

      state.t14 ^= state.t73;
      state.t73 = state.t14 & state.t187;
      state.t73 ^= state.t187;
      state.t0 = state.t78 ^ state.t14;
      state.t17 = state.t14 & state.t187;
      state.t17 ^= state.t22;
      state.t162 = state.t14 & state.t141;
      state.t48 = state.t14 & ~state.t187;
      state.t48 ^= state.t187;
      state.t98 = state.t14 & state.t22;

      state.t98 ^= state.t141;
      state.t57 = state.t14 & state.t182;
      state.t57 ^= state.t3;
      state.t3 = state.t14 & state.t3;
      state.t3 ^= state.t104;
      state.t130 = state.t14 & ~state.t27;
      state.t130 ^= state.t141;
      state.t147 = state.t14 & ~state.t187;
      state.t147 ^= state.t22;

      state.t96 = state.t14 & ~state.t187;
      state.t96 ^= state.t182;
      state.t156 = state.t14 & state.t27;
      state.t156 ^= state.t27;
      state.t137 = state.t14 & ~state.t78;
      state.t137 ^= state.t104;
      state.t104 = state.t14 & state.t187;
      state.t104 ^= state.t182;
      state.t182 = state.t176 & ~state.t11;

      state.t182 ^= state.t163;
      state.t56 ^= state.t182;
      state.t56 = state.t56 & ~state.t41;
      state.t56 = state.t112 & ~state.t56;
      state.t182 = state.t161 | state.t176;
      state.t182 ^= state.t99;
      state.t182 = state.t182 & ~state.t41;
      state.t182 ^= state.t178;
      state.t182 = state.t112 & state.t182;

      state.t182 ^= state.t111;
      state.t105 ^= state.t182;
      state.t52 = state.t176 ^ state.t52;
      state.t52 = state.t161 | state.t52;
      state.t52 ^= state.t166;
      state.t158 ^= state.t52;
      state.t56 ^= state.t158;
      state.t36 ^= state.t56;

      state.t172 = state.t172 & ~state.t117;
      state.t93 = state.t117 & state.t93;
      state.t93 = state.t129 & state.t93;
      state.t119 = state.t117 & ~state.t119;
      state.t119 ^= state.t177;
      state.t119 = state.t129 & state.t119;
      state.t119 ^= state.t6;
      state.t119 = state.t161 | state.t119;

      state.t173 = state.t117 & state.t173;
      state.t173 ^= state.t97;
      state.t173 = state.t129 & state.t173;
      state.t173 ^= state.t172;
      state.t173 = state.t161 | state.t173;
      state.t173 = state.t72 ^ state.t173;
      // t38 changes here; every read of t38 above used the value set earlier in the method.
      state.t38 ^= state.t173;
      state.t173 = state.t161 | state.t117;

      state.t173 = state.t127 ^ state.t173;
      state.t173 = state.t41 | state.t173;
      state.t174 = state.t117 & ~state.t174;
      state.t174 = state.t60 ^ state.t174;
      state.t60 = state.t11 | state.t117;
      state.t60 = state.t161 | state.t60;
      state.t60 ^= state.t94;
      state.t173 ^= state.t60;
      state.t173 = state.t112 & ~state.t173;

      state.t173 ^= state.t185;
      state.t76 ^= state.t173;
      state.t173 = state.t32 | state.t76;
      state.t185 = state.t159 | state.t173;
      state.t173 = state.t159 | state.t173;
      state.t173 ^= state.t76;
      state.t60 = state.t76 ^ state.t32;
      state.t94 = state.t159 | state.t60;

      state.t127 = state.t60 & ~state.t159;
      state.t72 = state.t60 ^ state.t159;
      state.t172 = state.t32 & ~state.t76;
      state.t97 = state.t32 & ~state.t172;
      state.t97 = state.t159 | state.t97;
      state.t97 ^= state.t172;
      state.t183 ^= state.t172;
      state.t127 ^= state.t172;

      state.t6 = state.t76 & state.t32;
      state.t6 = state.t6 ^ state.t159;
      state.t177 = state.t76 & ~state.t32;
      state.t56 = state.t32 | state.t177;
      state.t94 = state.t56 ^ state.t94;
      state.t56 = state.t56 & ~state.t159;
      state.t56 = state.t76 ^ state.t56;
      state.t158 = state.t159 | state.t177;

      state.t158 = state.t60 ^ state.t158;
      state.t60 = state.t177 & ~state.t159;
      state.t58 = state.t177 ^ state.t58;
      state.t171 = state.t117 & ~state.t171;
      state.t171 ^= state.t154;
      state.t171 = state.t129 & ~state.t171;
      state.t171 ^= state.t174;
      state.t119 ^= state.t171;
      // The read of t24 near the top of the method used its entry value, whereas every later read
      // of t24 sees this update.
      state.t24 ^= state.t119;

      state.t173 = state.t173 & ~state.t24;
      state.t173 ^= state.t72;
      state.t119 = state.t131 & state.t24;
      state.t119 ^= state.t83;
      state.t119 = state.t86 & ~state.t119;
      state.t56 = state.t24 | state.t56;
      state.t81 = state.t24 & ~state.t81;
      state.t81 ^= state.t94;

      state.t131 = state.t131 & state.t24;
      state.t131 ^= state.t185;
      state.t119 ^= state.t131;
      state.t131 = state.t172 & ~state.t24;
      state.t131 ^= state.t172;
      state.t131 = state.t86 & ~state.t131;
      state.t131 ^= state.t81;
      state.t158 = state.t24 & ~state.t158;

      state.t158 ^= state.t72;
      state.t83 = state.t24 & ~state.t83;
      state.t83 ^= state.t127;
      state.t83 = state.t86 & ~state.t83;
      state.t83 = state.t56 ^ state.t83;
      state.t172 = state.t24 & ~state.t172;
      state.t172 ^= state.t76;
      state.t172 = state.t86 & ~state.t172;
      state.t172 ^= state.t173;

      state.t97 ^= state.t24;
      state.t173 = state.t24 & ~state.t6;
      state.t173 ^= state.t76;
      state.t173 = state.t173 & state.t86;
      state.t173 ^= state.t97;
      state.t6 = state.t24 | state.t6;
      state.t6 ^= state.t72;
      state.t6 = state.t86 & ~state.t6;

      state.t72 = state.t32 | state.t24;
      state.t58 = state.t58 & state.t24;
      state.t58 ^= state.t183;
      state.t58 = state.t86 & ~state.t58;
      state.t58 ^= state.t158;
      state.t158 = state.t24 & ~state.t32;
      state.t60 = state.t60 & state.t24;
      state.t60 ^= state.t32;

      state.t6 = state.t60 ^ state.t6;
      state.t60 = state.t24 & ~state.t32;
      state.t175 = state.t117 & state.t175;
      state.t175 ^= state.t136;
      state.t93 = state.t175 ^ state.t93;
      state.t93 = state.t93 & ~state.t161;
      state.t64 = state.t117 & ~state.t64;

      state.t64 ^= state.t167;
      state.t168 = state.t64 ^ state.t168;
      state.t93 ^= state.t168;
      state.t93 = state.t93 ^ state.t44;
      state.t122 = state.t44 & ~state.t122;
      state.t122 = state.t102 ^ state.t122;
      state.t114 = state.t122 ^ state.t114;

      state.t71 = state.t114 ^ state.t71;
      state.t95 = state.t71 ^ state.t95;
      state.t115 = state.t95 ^ state.t115;
      state.t95 = state.t9 & ~state.t115;
      state.t71 = state.t134 & state.t95;
      state.t114 = state.t115 & state.t9;
      state.t102 = state.t134 & state.t114;

      state.t102 ^= state.t95;
      state.t102 = state.t63 | state.t102;
      state.t95 = state.t9 | state.t115;
      state.t95 = state.t134 & ~state.t95;
      state.t95 = state.t95 & state.t63;
      state.t95 ^= state.t100;
      state.t100 = state.t115 & ~state.t9;
      state.t44 = state.t134 & state.t100;

      state.t44 ^= state.t100;
      state.t44 = state.t44 & state.t63;
      state.t71 ^= state.t100;
      state.t168 = state.t63 | state.t71;
      state.t71 = state.t71 & state.t63;
      state.t100 = state.t9 | state.t100;
      state.t64 = state.t134 & state.t100;

      state.t64 ^= state.t114;
      state.t71 ^= state.t64;
      state.t100 ^= state.t134;
      state.t100 = state.t63 & state.t100;
      state.t100 ^= state.t142;
      state.t100 = state.t89 & ~state.t100;
      state.t142 = state.t115 & ~state.t63;
      state.t142 = state.t148 ^ state.t142;

      state.t142 = state.t89 & ~state.t142;
      state.t142 ^= state.t71;
      state.t142 = state.t142 & ~state.t112;
      state.t71 = state.t115 ^ state.t9;
      state.t144 ^= state.t71;
      state.t144 = state.t89 & state.t144;
      state.t144 ^= state.t95;
      state.t95 = state.t134 & ~state.t71;

      state.t95 ^= state.t9;
      state.t148 = state.t63 | state.t95;
      state.t95 = state.t63 | state.t95;
      state.t64 = state.t134 & ~state.t71;
      state.t64 ^= state.t115;
      state.t95 ^= state.t64;
      state.t95 = state.t89 & ~state.t95;
      state.t95 ^= state.t168;

      state.t95 = state.t95 & ~state.t112;
      state.t168 = state.t134 & ~state.t71;
      state.t168 = state.t63 | state.t168;
      state.t114 = state.t134 & ~state.t115;
      state.t114 ^= state.t71;
      state.t114 ^= state.t63;
      state.t138 ^= state.t115;
      state.t102 ^= state.t138;

      state.t19 ^= state.t102;
      state.t95 ^= state.t19;
      state.t30 ^= state.t95;
      // This must follow the update to t30 on the line above, because it reads the new value.
      state.t17 = state.t17 & ~state.t30;
      state.t95 = state.t89 & state.t138;
      state.t95 ^= state.t114;
      state.t142 ^= state.t95;

      // The earlier reads of t40 near the top used its entry value; the reads below see this
      // update.
      state.t40 ^= state.t142;
      state.t142 = state.t40 ^ state.t24;
      state.t95 = state.t32 | state.t40;
      state.t95 ^= state.t142;
      state.t114 = state.t40 & ~state.t24;
      state.t19 = state.t114 & ~state.t32;
      state.t102 = state.t114 & ~state.t32;
      state.t167 = state.t24 | state.t114;

      state.t175 = state.t167 & ~state.t32;
      state.t136 = state.t167 & ~state.t32;
      state.t136 ^= state.t24;
      state.t60 ^= state.t114;
      state.t183 = state.t114 & ~state.t32;
      state.t183 ^= state.t24;
      state.t97 = state.t40 | state.t24;
      state.t72 ^= state.t97;

      state.t97 = state.t40 & ~state.t32;
      state.t56 = state.t24 & ~state.t40;
      state.t102 ^= state.t56;
      state.t127 = state.t24 & ~state.t56;
      state.t175 ^= state.t127;
      state.t81 = state.t32 | state.t127;
      state.t81 ^= state.t56;
      state.t185 = state.t56 & ~state.t32;

      state.t185 ^= state.t167;
      state.t167 = state.t56 ^ state.t32;
      state.t94 = state.t40 & ~state.t32;
      state.t94 ^= state.t40;
      state.t171 = state.t40 & state.t24;
      state.t171 = state.t171 & ~state.t32;
      state.t171 ^= state.t127;
      state.t148 ^= state.t138;

      state.t148 = state.t89 & state.t148;
      state.t168 ^= state.t138;
      state.t148 ^= state.t168;
      state.t148 = state.t148 | state.t112;
      state.t148 ^= state.t144;
      state.t12 ^= state.t148;
      state.t148 = state.t134 & state.t115;
      state.t148 ^= state.t71;

      state.t71 = state.t63 & state.t148;
      state.t71 ^= state.t138;
      state.t100 ^= state.t71;
      state.t148 = state.t63 & ~state.t148;
      state.t148 ^= state.t64;
      state.t148 = state.t89 & state.t148;
      state.t148 ^= state.t44;
      state.t148 = state.t112 | state.t148;

      state.t148 ^= state.t100;
      // The reads of t26 in the upper part of the method used its entry value; the statements
      // below see this update.
      state.t26 ^= state.t148;
      state.t148 = state.t26 & state.t4;
      state.t148 ^= state.t4;
      state.t148 = state.t42 & ~state.t148;
      state.t100 = state.t26 & state.t180;
      state.t100 ^= state.t4;
      state.t44 = state.t42 & ~state.t100;

      state.t100 = state.t42 & ~state.t100;
      state.t64 = state.t4 ^ state.t26;
      state.t64 = state.t42 & ~state.t64;
      state.t71 = state.t26 & state.t139;
      state.t71 ^= state.t139;
      state.t138 = state.t42 & ~state.t26;
      state.t144 = state.t26 & state.t4;
      state.t144 ^= state.t186;

      state.t144 = state.t42 & ~state.t144;
      state.t168 = state.t26 & ~state.t180;
      state.t168 ^= state.t181;
      state.t138 = state.t168 ^ state.t138;
      state.t148 ^= state.t168;
      state.t148 = state.t148 & ~state.t124;
      state.t168 = state.t26 & ~state.t4;
      state.t168 ^= state.t181;

      state.t168 = state.t42 & state.t168;
      state.t127 = state.t26 & state.t181;
      state.t127 ^= state.t181;
      state.t174 = state.t26 & ~state.t181;
      state.t174 ^= state.t50;
      state.t64 = state.t174 ^ state.t64;
      state.t64 = state.t64 & ~state.t124;
      state.t68 = state.t26 & ~state.t68;

      state.t68 = state.t68 & ~state.t42;
      state.t68 = state.t124 | state.t68;
      state.t68 ^= state.t138;
      state.t138 = state.t26 & state.t50;
      state.t138 ^= state.t186;
      state.t138 = state.t42 & ~state.t138;
      state.t174 = state.t26 & state.t4;
      state.t174 = state.t42 & ~state.t174;

      state.t174 ^= state.t71;
      state.t174 = state.t174 & ~state.t124;
      state.t177 = state.t26 & ~state.t181;
      state.t177 = state.t4 ^ state.t177;
      state.t1 = state.t177 ^ state.t1;
      // This is the last write of the pass, leaving the final values of t1 and t74 in the state.
      state.t74 = state.t1 ^ state.t74;
      
    }

}
