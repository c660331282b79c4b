/*
 * Holds two kinds of static data for reading styled attributes: int arrays that list resource
 * attribute IDs, and int constants that are positions inside such arrays. An array in this form
 * goes to Android's obtainStyledAttributes, and the TypedArray it returns keeps the same order, so
 * slot k of that result matches element k of the array passed in. The class has no methods or
 * instance state, and nothing links one field to another at runtime. An index constant is only
 * valid with an array longer than the index. Every array here is in strictly ascending order.
 */
package com.google.android.material;

/**
 * Declared final, with a private constructor, so no subclass or instance can exist and every field
 * is read statically. The arrays are built in the class's static initializer the first time the
 * class is initialized. The int constants are compile-time constants, so compiled callers carry
 * their values directly.
 */
public final class R$styleable {

    /**
     * The same attribute ID can sit at a different position in each array, so an index is tied to
     * one array. For example, 2130969227 is index 3 here and in I3, index 0 in A1, index 1 in G
     * and u, index 4 in I1, index 6 in P4 and index 9 in s2.
     */
    public static final int[] a = {16842964, 16843919, 16844096, 2130969227, 2130969284, 2130969548, 2130969549, 2130970076};
    /**
     * Each static final int set from a literal is a compile-time constant that javac copies into
     * the classes that read it. If a value here changes, those classes have to be recompiled
     * before they see the new value.
     */
    public static final int a0 = 6;
    public static final int a1 = 2;
    public static final int a3 = 0;
    public static final int a4 = 17;
    public static final int A = 5;
    public static final int A0 = 17;
    public static final int A2 = 7;
    public static final int A3 = 1;
    public static final int A4 = 5;
    public static final int A5 = 21;
    public static final int A6 = 31;
    public static final int a6 = 5;
    public static final int a7 = 59;
    /**
     * With two entries, only indices 0 and 1 can be read from a TypedArray obtained with this
     * array. Any larger index is past its end.
     */
    public static final int[] a2 = {2130969449, 2130969553};
    public static final int[] A1 = {2130969227, 2130969292, 2130969390, 2130969974, 2130969988};
    /**
     * Three entries, so valid indices run from 0 to 2. The same IDs appear nowhere else in this
     * class.
     */
    public static final int[] a5 = {16842754, 16842994, 16843087};
    /**
     * This array has two entries, and both also close E3. In E3 each one sits one place later:
     * 16844159 is index 0 here and index 1 there.
     */
    public static final int[] B3 = {16844159, 2130969552};
    public static final int B = 6;
    public static final int B0 = 18;
    public static final int B1 = 1;
    public static final int B2 = 8;
    public static final int B4 = 6;
    public static final int B5 = 22;
    public static final int B6 = 32;
    /**
     * Many index constants share a value; for example, this one, a3, b2 and b5 are all 0. The
     * value alone therefore does not say which array a constant belongs to.
     */
    public static final int b = 0;
    public static final int b0 = 7;
    public static final int b1 = 3;
    public static final int b2 = 0;
    public static final int b3 = 1;
    public static final int b4 = 18;
    public static final int b5 = 0;
    public static final int b6 = 6;
    public static final int b7 = 60;
    /**
     * Twelve entries. The first two IDs match the first two of u in the same order. From index 2
     * onward the arrays hold different IDs, so an index shared with u only lines up for 0 and 1.
     */
    public static final int[] G = {2130968706, 2130969227, 2130969432, 2130969435, 2130969437, 2130969438, 2130969441, 2130969453, 2130969454, 2130969455, 2130969462, 2130969658};
    public static final int C = 7;
    public static final int C0 = 19;
    public static final int C1 = 2;
    public static final int C2 = 9;
    public static final int C3 = 0;
    public static final int C4 = 7;
    public static final int C5 = 23;
    public static final int C6 = 33;
    public static final int c = 1;
    public static final int c0 = 8;
    public static final int c1 = 4;
    public static final int c2 = 1;
    public static final int c3 = 2;
    public static final int c4 = 19;
    public static final int c5 = 1;
    public static final int c6 = 7;
    public static final int c7 = 61;
    /**
     * Three entries: one ID that no other array starts with, followed by the two IDs of B3.
     * Shifting an index from B3 to this array therefore means adding 1.
     */
    public static final int[] E3 = {16842804, 16844159, 2130969552};
    public static final int[] e4 = {2130969427};
    public static final int D = 8;
    public static final int D0 = 20;
    public static final int D1 = 3;
    public static final int D2 = 10;
    public static final int D3 = 1;
    public static final int D4 = 8;
    public static final int D5 = 24;
    public static final int D6 = 34;
    public static final int d = 2;
    public static final int d0 = 9;
    public static final int d1 = 5;
    public static final int d3 = 3;
    public static final int d4 = 20;
    public static final int d5 = 2;
    public static final int d6 = 8;
    /**
     * Two ascending entries, so valid indices run from 0 to 1.
     */
    public static final int[] j = {2130969543, 2130969544};
    public static final int[] d2 = {16843017, 16843264, 2130969373};
    public static final int E = 9;
    public static final int E0 = 21;
    public static final int E1 = 4;
    public static final int E2 = 11;
    public static final int E4 = 9;
    public static final int E6 = 35;
    public static final int e = 3;
    public static final int e0 = 10;
    public static final int e1 = 6;
    public static final int e2 = 0;
    public static final int e3 = 4;
    public static final int e6 = 9;
    public static final int e7 = 0;
    /**
     * Twenty-two entries, so valid indices run from 0 to 21. An index constant of 22 or more runs
     * past the end of this array.
     */
    public static final int[] E5 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969362, 2130969371, 2130970143, 2130970179, 2130970277};
    /**
     * Twenty-five entries whose IDs rise by one, except that 2130970134 is absent. Up to index 21,
     * an ID's index equals its distance from 2130970112. After the gap, the index is that distance
     * minus one: 2130970135 is 23 above the first entry but sits at index 22.
     */
    public static final int[] e5 = {2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970135, 2130970136, 2130970137};
    public static final int F = 10;
    public static final int F0 = 22;
    public static final int F2 = 12;
    public static final int F3 = 0;
    public static final int F4 = 32;
    public static final int F5 = 0;
    public static final int F6 = 36;
    public static final int f = 4;
    public static final int f0 = 11;
    public static final int f2 = 1;
    public static final int f3 = 5;
    public static final int f4 = 0;
    public static final int f5 = 0;
    public static final int f6 = 10;
    public static final int f7 = 1;
    /**
     * Seventeen entries, so valid indices run from 0 to 16. The 2130969285–2130969291 run fills
     * indices 3 to 9 without gaps.
     */
    public static final int[] f1 = {2130968994, 2130968995, 2130969040, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969648, 2130969945, 2130969947, 2130970077, 2130970208, 2130970209, 2130970219};
    public static final int[] F1 = {2130968718, 2130968719};
    public static final int G0 = 23;
    public static final int G1 = 0;
    public static final int G2 = 13;
    public static final int G3 = 1;
    public static final int G4 = 33;
    public static final int G5 = 1;
    public static final int G6 = 37;
    public static final int g = 5;
    public static final int g1 = 0;
    public static final int g2 = 2;
    public static final int g3 = 6;
    public static final int g5 = 1;
    public static final int g6 = 11;
    public static final int g7 = 2;
    /**
     * Thirteen entries: two below 2130968576 and eleven above it. Valid indices run from 0 to 12.
     */
    public static final int[] g0 = {16843071, 16843072, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039};
    public static final int[] g4 = {2130968725};
    public static final int H = 0;
    public static final int H0 = 24;
    public static final int H1 = 1;
    public static final int H2 = 14;
    public static final int H3 = 2;
    public static final int H4 = 34;
    public static final int H5 = 2;
    public static final int H6 = 38;
    public static final int h = 6;
    public static final int h0 = 3;
    public static final int h1 = 1;
    public static final int h3 = 7;
    public static final int h4 = 0;
    public static final int h5 = 2;
    public static final int h6 = 12;
    /**
     * Three entries that also end u, in the same order. Index 0 here matches index 8 there, so
     * moving between the two arrays means adding or removing 8.
     */
    public static final int[] h2 = {2130969754, 2130969756, 2130969757};
    /**
     * Eleven entries. The first two match G, and the last three equal h2, at indices 8, 9 and 10.
     */
    public static final int[] u = {2130968706, 2130969227, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969392, 2130969754, 2130969756, 2130969757};
    public static final int I = 1;
    public static final int I0 = 25;
    public static final int I2 = 15;
    public static final int I4 = 35;
    public static final int I5 = 3;
    public static final int I6 = 39;
    public static final int i = 7;
    public static final int i1 = 2;
    public static final int i2 = 0;
    public static final int i3 = 8;
    public static final int i5 = 3;
    public static final int i6 = 13;
    public static final int i7 = 0;
    /**
     * Twenty-one entries, so valid indices run from 0 to 20. Several IDs are also in G and Z2, at
     * other positions.
     */
    public static final int[] I3 = {16842964, 16842973, 16843039, 2130969227, 2130969384, 2130969432, 2130969434, 2130969436, 2130969437, 2130969438, 2130969439, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969452, 2130969455, 2130969658};
    /**
     * Forty-one entries, so valid indices run from 0 to 40. Two constants placed in the 40s, such
     * as J6 = 40 and K6 = 41, differ in whether they fit here.
     */
    public static final int[] i0 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952, 2130968953, 2130968954, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968967, 2130968968, 2130968969, 2130968971, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968990, 2130969242, 2130969390, 2130969404, 2130969409, 2130969885, 2130969965, 2130969968, 2130969974, 2130970175, 2130970184};
    /**
     * Forty-six entries, the second longest array here, so valid indices run from 0 to 45. The
     * unbroken 2130969299–2130969329 run fills indices 6 to 36.
     */
    public static final int[] I1 = {16842766, 2130968706, 2130968707, 2130968870, 2130969227, 2130969242, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969390, 2130969402, 2130969647, 2130969812, 2130969885, 2130969965, 2130969968, 2130969974, 2130970282};
    /**
     * Ten entries, and 2130969051 is missing from the run. From 2130969052 on, each index is one
     * less than its distance from 2130969046. The missing ID appears instead in s2, at index 8.
     */
    public static final int[] i4 = {2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056};
    public static final int J = 2;
    public static final int J0 = 26;
    public static final int J1 = 0;
    public static final int J2 = 16;
    public static final int J3 = 0;
    public static final int J4 = 36;
    public static final int J5 = 5;
    public static final int J6 = 40;
    public static final int j0 = 0;
    public static final int j1 = 3;
    public static final int j2 = 1;
    public static final int j3 = 9;
    public static final int j4 = 0;
    public static final int j5 = 4;
    public static final int j6 = 14;
    public static final int j7 = 1;
    /**
     * Seven entries. Its last three IDs recur in M2, with only 2130969962 and 2130969993 in common
     * at the end.
     */
    public static final int[] X0 = {2130968946, 2130968963, 2130968964, 2130968965, 2130969962, 2130969991, 2130969993};
    public static final int K = 3;
    public static final int K0 = 27;
    public static final int K1 = 1;
    public static final int K2 = 19;
    public static final int K3 = 1;
    public static final int K4 = 37;
    public static final int K5 = 6;
    public static final int K6 = 41;
    public static final int k = 0;
    public static final int k0 = 1;
    public static final int k1 = 4;
    public static final int k2 = 2;
    public static final int k4 = 1;
    public static final int k5 = 5;
    public static final int k6 = 15;
    public static final int k7 = 2;
    /**
     * Ten entries, so valid indices run from 0 to 9. The last two IDs also end s2 and t4.
     */
    public static final int[] k3 = {16843237, 2130968918, 2130968947, 2130968949, 2130969885, 2130969965, 2130969968, 2130970072, 2130970079, 2130970080};
    /**
     * Thirteen entries. 2130969965 and 2130969968 sit at indices 11 and 12 here, while in t4 and
     * y3 they are at 0 and 1.
     */
    public static final int[] T = {16843840, 2130968706, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968726, 2130968727, 2130968728, 2130969377, 2130969965, 2130969968};
    public static final int L = 4;
    public static final int L0 = 28;
    public static final int L1 = 2;
    public static final int L2 = 20;
    public static final int L3 = 2;
    public static final int L4 = 38;
    public static final int L5 = 7;
    public static final int L6 = 42;
    public static final int l = 1;
    public static final int l0 = 2;
    public static final int l1 = 5;
    public static final int l3 = 0;
    public static final int l4 = 2;
    public static final int l5 = 6;
    public static final int l6 = 16;
    public static final int l7 = 3;
    public static final int[] l2 = {2130968699, 2130968700, 2130968701, 2130968702};
    public static final int M = 5;
    public static final int M0 = 29;
    public static final int M1 = 3;
    public static final int M3 = 3;
    public static final int M4 = 39;
    public static final int M5 = 8;
    public static final int M6 = 43;
    public static final int m0 = 3;
    public static final int m1 = 6;
    public static final int m2 = 0;
    public static final int m3 = 1;
    public static final int m4 = 3;
    public static final int m5 = 7;
    public static final int m6 = 17;
    public static final int m7 = 4;
    public static final int[] M2 = {2130968945, 2130969962, 2130969993};
    /**
     * Seven entries, so valid indices run from 0 to 6.
     */
    public static final int[] m = {2130968698, 2130968708, 2130968710, 2130969401, 2130969645, 2130969739, 2130970289};
    public static final int N = 6;
    public static final int N0 = 30;
    public static final int N1 = 4;
    public static final int N2 = 0;
    public static final int N3 = 4;
    public static final int N4 = 40;
    public static final int N5 = 9;
    public static final int N6 = 44;
    public static final int n = 0;
    public static final int n0 = 4;
    public static final int n1 = 7;
    public static final int n2 = 1;
    public static final int n3 = 2;
    public static final int n4 = 4;
    public static final int n5 = 8;
    public static final int n6 = 18;
    public static final int n7 = 5;
    public static final int O = 7;
    public static final int O0 = 31;
    public static final int O1 = 5;
    public static final int O2 = 1;
    public static final int O3 = 5;
    public static final int O4 = 41;
    public static final int O5 = 10;
    public static final int O6 = 45;
    public static final int o = 1;
    public static final int o0 = 5;
    public static final int o1 = 8;
    public static final int o2 = 2;
    public static final int o3 = 3;
    public static final int o4 = 5;
    public static final int o5 = 9;
    public static final int o6 = 19;
    public static final int o7 = 6;
    public static final int P = 8;
    public static final int P0 = 32;
    public static final int P1 = 6;
    public static final int P2 = 2;
    public static final int P3 = 6;
    public static final int P5 = 12;
    public static final int P6 = 46;
    public static final int p = 2;
    public static final int p0 = 6;
    public static final int p1 = 9;
    public static final int p2 = 3;
    public static final int p3 = 4;
    public static final int p4 = 6;
    public static final int p5 = 10;
    public static final int p6 = 20;
    /**
     * Eight entries, so valid indices run from 0 to 7. Several IDs are shared with G and I1, at
     * different positions.
     */
    public static final int[] P4 = {16843039, 2130968613, 2130968675, 2130968703, 2130968706, 2130968707, 2130969227, 2130969643};
    public static final int Q = 9;
    public static final int Q0 = 33;
    public static final int Q1 = 7;
    public static final int Q3 = 7;
    public static final int Q4 = 0;
    public static final int Q5 = 17;
    public static final int Q6 = 47;
    public static final int q = 3;
    public static final int q0 = 7;
    public static final int q1 = 10;
    public static final int q3 = 8;
    public static final int q4 = 7;
    public static final int q5 = 11;
    public static final int q6 = 21;
    /**
     * Nine entries, so valid indices run from 0 to 8.
     */
    public static final int[] Q2 = {16843277, 2130969105, 2130969106, 2130969107, 2130969108, 2130969830, 2130970317, 2130970318, 2130970319};
    /**
     * One entry, so index 0 is the only valid position.
     */
    public static final int[] q2 = {16843296};
    public static final int R = 10;
    public static final int R0 = 34;
    public static final int R1 = 37;
    public static final int R2 = 1;
    public static final int R3 = 8;
    public static final int R4 = 1;
    public static final int R5 = 19;
    public static final int R6 = 48;
    public static final int r = 4;
    public static final int r0 = 8;
    public static final int r1 = 11;
    public static final int r2 = 0;
    public static final int r3 = 9;
    public static final int r4 = 8;
    public static final int r5 = 12;
    public static final int r6 = 22;
    public static final int S = 11;
    public static final int S0 = 35;
    public static final int S1 = 38;
    public static final int S2 = 2;
    public static final int S3 = 9;
    public static final int S4 = 2;
    public static final int S6 = 49;
    public static final int s = 5;
    public static final int s0 = 9;
    public static final int s1 = 12;
    public static final int s4 = 9;
    public static final int s5 = 13;
    public static final int s6 = 23;
    /**
     * s3 and v3 hold the same two IDs in the same order, but they are separate objects. s3 == v3
     * is false, while Arrays.equals(s3, v3) is true. final fixes only the reference; the elements
     * of any array here can still be assigned.
     */
    public static final int[] s3 = {2130968913, 2130970283};
    /**
     * Twenty-one entries, so valid indices run from 0 to 20.
     */
    public static final int[] s2 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968706, 2130968707, 2130969051, 2130969227, 2130969403, 2130969405, 2130969406, 2130969407, 2130969410, 2130969411, 2130969885, 2130969965, 2130969968, 2130970079, 2130970080};
    public static final int[] S5 = {2130970177};
    public static final int T0 = 36;
    public static final int T1 = 39;
    public static final int T2 = 3;
    public static final int T3 = 10;
    public static final int T4 = 3;
    public static final int T5 = 0;
    public static final int T6 = 50;
    public static final int t = 6;
    public static final int t0 = 10;
    public static final int t1 = 13;
    public static final int t2 = 0;
    public static final int t3 = 0;
    public static final int t5 = 14;
    public static final int t6 = 24;
    /**
     * Four entries. The first two equal y3, so indices 0 and 1 mean the same IDs in both arrays.
     */
    public static final int[] t4 = {2130969965, 2130969968, 2130970079, 2130970080};
    public static final int U = 0;
    public static final int U0 = 38;
    public static final int U1 = 40;
    public static final int U2 = 4;
    public static final int U3 = 11;
    public static final int U4 = 4;
    public static final int U6 = 51;
    public static final int u0 = 11;
    public static final int u1 = 14;
    public static final int u2 = 1;
    public static final int u3 = 1;
    public static final int u4 = 2;
    public static final int u5 = 15;
    public static final int u6 = 25;
    /**
     * Sixty-two entries, more than any other array here, so valid indices run from 0 to 61. Index
     * constants from 46 up to the largest, 61, fit inside no other array.
     */
    public static final int[] U5 = {16842766, 16842906, 16843088, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969386, 2130969387, 2130969388, 2130969389, 2130969395, 2130969396, 2130969397, 2130969398, 2130969763, 2130969764, 2130969765, 2130969766, 2130969767, 2130969777, 2130969778, 2130969779, 2130969808, 2130969809, 2130969810, 2130969965, 2130969968, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970087, 2130970088, 2130970089};
    public static final int V = 1;
    public static final int V0 = 39;
    public static final int V1 = 41;
    public static final int V2 = 5;
    public static final int V3 = 12;
    public static final int V4 = 5;
    public static final int V5 = 0;
    public static final int V6 = 54;
    public static final int v = 0;
    public static final int v0 = 12;
    public static final int v1 = 15;
    public static final int v2 = 2;
    public static final int v4 = 3;
    public static final int v5 = 16;
    public static final int v6 = 26;
    public static final int[] v3 = {2130968913, 2130970283};
    public static final int W = 2;
    public static final int W0 = 40;
    public static final int W1 = 44;
    public static final int W2 = 6;
    public static final int W3 = 13;
    public static final int W4 = 6;
    public static final int W5 = 1;
    public static final int W6 = 55;
    public static final int w = 1;
    public static final int w0 = 13;
    public static final int w1 = 16;
    public static final int w2 = 3;
    public static final int w3 = 0;
    public static final int w5 = 17;
    public static final int w6 = 27;
    /**
     * Forty-two entries, so valid indices run from 0 to 41. The unbroken 2130969996–2130970017 run
     * fills indices 10 to 31.
     */
    public static final int[] w4 = {16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969381, 2130969382, 2130969460, 2130969461, 2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970192, 2130970193, 2130970194, 2130970198, 2130970199, 2130970200, 2130970261, 2130970262, 2130970263, 2130970264};
    public static final int X = 3;
    public static final int X1 = 45;
    public static final int X2 = 7;
    public static final int X3 = 14;
    public static final int X4 = 7;
    public static final int X5 = 2;
    public static final int X6 = 56;
    public static final int x = 2;
    public static final int x0 = 14;
    public static final int x2 = 4;
    public static final int x3 = 1;
    public static final int x4 = 0;
    public static final int x5 = 18;
    public static final int x6 = 28;
    public static final int[] x1 = {2130969473, 2130969474};
    public static final int Y = 4;
    public static final int Y0 = 0;
    public static final int Y2 = 8;
    public static final int Y3 = 15;
    public static final int Y5 = 3;
    public static final int Y6 = 57;
    public static final int y = 3;
    public static final int y0 = 15;
    public static final int y1 = 0;
    public static final int y2 = 5;
    public static final int y4 = 3;
    public static final int y5 = 19;
    public static final int y6 = 29;
    /**
     * A single entry equal to the last element of s3 and v3. Only index 0 is valid here, although
     * the same ID is at index 1 there.
     */
    public static final int[] Y4 = {2130970283};
    /**
     * A single entry equal to the first element of F1. Index 0 means the same ID in both arrays.
     */
    public static final int[] Y1 = {2130968718};
    public static final int[] y3 = {2130969965, 2130969968};
    public static final int Z = 5;
    public static final int Z0 = 1;
    public static final int Z1 = 0;
    public static final int Z3 = 16;
    public static final int Z4 = 0;
    public static final int Z5 = 4;
    public static final int Z6 = 58;
    public static final int z = 4;
    public static final int z0 = 16;
    public static final int z1 = 1;
    public static final int z2 = 6;
    public static final int z3 = 0;
    public static final int z4 = 4;
    public static final int z5 = 20;
    public static final int z6 = 30;
    /**
     * Ten entries; the first four IDs also appear in s2, at indices 1 to 4.
     */
    public static final int[] Z2 = {16843191, 16843192, 16843193, 16843194, 2130969433, 2130969442, 2130969443, 2130969450, 2130969451, 2130969455};
    /**
     * Three ascending entries, so valid indices run from 0 to 2.
     */
    public static final int[] d7 = {16842804, 2130969240, 2130969241};
    /**
     * Seven entries, so valid indices run from 0 to 6. Its first ID also starts E3 and d7.
     */
    public static final int[] h7 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968706};

    /**
     * The private, empty constructor means no instance can be made from outside, and the class
     * body never calls it.
     */
    private R$styleable() {
    }
}
