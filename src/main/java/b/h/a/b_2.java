/*
 * Generic subclass of i_2 that passes itself as the first type argument, adding no members.
 */
package b.h.a;

final public class b_2<TranscodeType> extends i_2<b_2<TranscodeType>, TranscodeType> {
}
