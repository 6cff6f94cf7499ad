// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

class DynamiteFlags {
    static Flag alpha;
    static Flag beta;
    static Flag gamma;
    static Flag delta;
    static Flag epsilon;
    static Flag phi;
    static Flag zeta;
    static Flag nu;
    static Flag xi;
    static Flag omicron;
    static Flag pi;
    static Flag rho;
    static Flag sigma;
    static Flag tau;
    static Flag upsilon;
    static Flag eta;
    static Flag theta;
    static Flag iota;
    static Flag kappa;
    static Flag lambda;
    static Flag mu;
}
