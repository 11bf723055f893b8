/*
 * Static facade that forwards each call unchanged, with the same argument, to SetsKt__SetsJVMKt (a
 * through d) or SetsKt__SetsKt (e and f), and returns whatever that call returns.
 */
package kotlin.collections;

import java.util.Set;

/**
 * Also exposes the statics inherited from SetsKt___SetsKt.
 */
public final class SetsKt extends SetsKt___SetsKt {
    public static <E> Set<E> a(Set<E> set) {
        return SetsKt__SetsJVMKt.a(set);
    }

    public static <E> Set<E> b() {
        return SetsKt__SetsJVMKt.b();
    }

    public static <E> Set<E> c(int i) {
        return SetsKt__SetsJVMKt.c(i);
    }

    public static <T> Set<T> d(T element) {
        return SetsKt__SetsJVMKt.d(element);
    }

    public static <T> Set<T> e() {
        return SetsKt__SetsKt.e();
    }

    public static <T> Set<T> f(T... elements) {
        return SetsKt__SetsKt.f(elements);
    }
}
