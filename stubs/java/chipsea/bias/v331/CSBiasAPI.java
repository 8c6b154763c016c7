/*
 * Stand-in for the chipsea body-composition library (chipsea.bias.v331), which no registry serves.
 * It computes plain estimates from its inputs: the fat-free mass from height, weight and the
 * whole-body impedance, and the five segments from the impedances between the electrodes
 * (1 left hand, 2 right hand, 3 left foot, 4 right foot).
 */
package chipsea.bias.v331;

public class CSBiasAPI {

    /** The outcome: result 0 with data, or an error code with no data. */
    public static class CSBiasV331Resp {
        public int result;
        public CSBiasV331Data data;
    }

    /** Segment muscle (kg) and fat (%), and the whole-body results. */
    public static class CSBiasV331Data {
        public double lamm, ramm, tmm, llmm, rlmm;
        public double lafp, rafp, tfp, llfp, rlfp;
        public double smm, pp, vfr, bmr, bmc, slm, sbc;
    }

    /**
     * @param sex     0 female, 1 male
     * @param weight  in 0.1 kg
     * @param mode    4: only r5 (foot to foot) is measured; 8: r0..r4 are too
     * @param r0      Z12, then r1 Z13, r2 Z14, r3 Z23, r4 Z24, r5 foot to foot, all in 0.1 ohm
     */
    public static CSBiasV331Resp cs_bias_v331(int sex, int age, int height, int weight, int mode,
                                              int r0, int r1, int r2, int r3, int r4, int r5,
                                              int x0, int x1, int x2, int x3, int x4, int x5) {
        CSBiasV331Resp resp = new CSBiasV331Resp();
        double w = weight / 10.0, h = height;
        double z12 = r0 / 10.0, z13 = r1 / 10.0, z14 = r2 / 10.0, z23 = r3 / 10.0, z24 = r4 / 10.0, foot = r5 / 10.0;
        boolean eight = mode == 8 && z12 > 0 && z13 > 0 && z14 > 0 && z23 > 0 && z24 > 0;
        double whole = eight ? (z13 + z24) / 2 : foot;
        if (w <= 0 || h <= 0 || whole <= 0) {
            resp.result = 1;
            return resp;
        }
        boolean male = sex != 0;
        double ffm = Math.min(w * 0.95, (male ? 0.485 * h * h / whole + 0.338 * w + 5.32
                : 0.475 * h * h / whole + 0.295 * w + 5.49) - 0.05 * age);
        double fatRate = (w - ffm) / w * 100;
        CSBiasV331Data d = new CSBiasV331Data();
        d.bmc = ffm * 0.055;
        d.slm = ffm - d.bmc;
        d.smm = d.slm * 0.55;
        d.pp = 19 * ffm / w;
        d.vfr = Math.max(1, Math.min(30, fatRate * 0.5 - (male ? 5 : 10) + age * 0.1));
        d.bmr = 370 + 21.6 * ffm;
        d.sbc = Math.max(50, 100 - Math.abs(fatRate - (male ? 15 : 25)) * 2);
        // each limb's own impedance from the electrode pairs; even shares with four electrodes
        double la = 1, ra = 1, ll = 1, rl = 1, trunk = 1;
        if (eight) {
            double legs = foot > 0 ? foot : z13 + z24 - z12;
            la = (z12 + z13 - z23) / 2;
            ra = z12 - la;
            ll = (legs + z13 - z14) / 2;
            rl = legs - ll;
            trunk = Math.max(1, z13 - la - ll);
            double arm = (la + ra) / 2, leg = (ll + rl) / 2;
            la /= arm;
            ra /= arm;
            ll /= leg;
            rl /= leg;
            trunk = 1;
        }
        d.lamm = d.slm * 0.055 / la;
        d.ramm = d.slm * 0.055 / ra;
        d.llmm = d.slm * 0.18 / ll;
        d.rlmm = d.slm * 0.18 / rl;
        d.tmm = d.slm * 0.46 / trunk;
        d.lafp = fatRate * la;
        d.rafp = fatRate * ra;
        d.llfp = fatRate * ll;
        d.rlfp = fatRate * rl;
        d.tfp = fatRate * trunk;
        resp.data = d;
        return resp;
    }
}
