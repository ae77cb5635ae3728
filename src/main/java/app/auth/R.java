package app.auth;

public final class R {
  public static final class Color {
    public static int a = 2130772022;
  }

  public static final class Drawable {
    public static int a = 2130837504;

    public static int b = 2130837505;

    public static int c = 2130837506;

    public static int d = 2130837507;

    public static int e = 2130837508;

    public static int f = 2130837509;
  }

  public static final class Attr {
    public static int A = 2130968785;

    public static int B = 2130968786;

    public static int C = 2130968816;

    public static int D = 2130968850;

    public static int E = 2130968856;

    public static int F = 2130968868;

    public static int G = 2130968892;

    public static int H = 2130968953;

    public static int a = 2130968623;

    public static int b = 2130968655;

    public static int c = 2130968663;

    public static int d = 2130968679;

    public static int e = 2130968690;

    public static int f = 2130968726;

    public static int g = 2130968741;

    public static int h = 2130968743;

    public static int i = 2130968744;

    public static int j = 2130968745;

    public static int k = 2130968746;

    public static int l = 2130968747;

    public static int m = 2130968748;

    public static int n = 2130968749;

    public static int o = 2130968750;

    public static int p = 2130968751;

    public static int q = 2130968752;

    public static int r = 2130968753;

    public static int s = 2130968766;

    public static int t = 2130968767;

    public static int u = 2130968776;

    public static int v = 2130968777;

    public static int w = 2130968781;

    public static int x = 2130968782;

    public static int y = 2130968783;

    public static int z = 2130968784;
  }

  public static final class Bool {
    public static int a = 2131099675;

    public static int b = 2131099676;

    public static int c = 2131099694;

    public static int d = 2131099695;

    public static int e = 2131099696;

    public static int f = 2131099697;

    public static int g = 2131099698;

    public static int h = 2131099699;

    public static int i = 2131099700;

    public static int j = 2131099701;

    public static int k = 2131099702;

    public static int l = 2131099703;

    public static int m = 2131099704;

    public static int n = 2131099705;

    public static int o = 2131099706;

    public static int p = 2131099730;

    public static int q = 2131099731;

    public static int r = 2131099737;

    public static int s = 2131099743;
  }

  public static final class Dimen {
    public static int a = 2131165267;

    public static int b = 2131165268;

    public static int c = 2131165269;

    public static int d = 2131165270;

    public static int e = 2131165271;

    public static int f = 2131165272;

    public static int g = 2131165273;

    public static int h = 2131165290;

    public static int i = 2131165291;

    public static int j = 2131165292;

    public static int k = 2131165293;

    public static int l = 2131165294;

    public static int m = 2131165295;

    public static int n = 2131165296;

    public static int o = 2131165297;

    public static int p = 2131165298;

    public static int q = 2131165299;

    public static int r = 2131165300;

    public static int s = 2131165301;

    public static int t = 2131165302;

    public static int u = 2131165303;

    public static int v = 2131165304;
  }

  public static final class Id {
    public static int A = 2131230838;

    public static int B = 2131230845;

    public static int C = 2131230846;

    public static int D = 2131230847;

    public static int E = 2131230848;

    public static int F = 2131230849;

    public static int G = 2131230850;

    public static int H = 2131230851;

    public static int I = 2131230852;

    public static int J = 2131230853;

    public static int K = 2131230854;

    public static int L = 2131230855;

    public static int M = 2131230856;

    public static int N = 2131230857;

    public static int a = 2131230807;

    public static int b = 2131230808;

    public static int c = 2131230809;

    public static int d = 2131230810;

    public static int e = 2131230811;

    public static int f = 2131230812;

    public static int g = 2131230813;

    public static int h = 2131230814;

    public static int i = 2131230815;

    public static int j = 2131230816;

    public static int k = 2131230817;

    public static int l = 2131230818;

    public static int m = 2131230819;

    public static int n = 2131230820;

    public static int o = 2131230821;

    public static int p = 2131230822;

    public static int q = 2131230823;

    public static int r = 2131230824;

    public static int s = 2131230825;

    public static int t = 2131230830;

    public static int u = 2131230831;

    public static int v = 2131230833;

    public static int w = 2131230834;

    public static int x = 2131230835;

    public static int y = 2131230836;

    public static int z = 2131230837;
  }

  public static final class Integer {
    public static int A = 2131296288;

    public static int B = 2131296289;

    public static int C = 2131296290;

    public static int D = 2131296291;

    public static int E = 2131296292;

    public static int F = 2131296293;

    public static int G = 2131296294;

    public static int H = 2131296302;

    public static int I = 2131296304;

    public static int J = 2131296305;

    public static int K = 2131296311;

    public static int L = 2131296312;

    public static int M = 2131296316;

    public static int N = 2131296317;

    public static int O = 2131296319;

    public static int P = 2131296325;

    public static int Q = 2131296326;

    public static int R = 2131296328;

    public static int S = 2131296329;

    public static int T = 2131296337;

    public static int U = 2131296338;

    public static int V = 2131296339;

    public static int W = 2131296342;

    public static int X = 2131296343;

    public static int Y = 2131296344;

    public static int Z = 2131296350;

    public static int A0 = 2131296417;

    public static int B0 = 2131296443;

    public static int C0 = 2131296449;

    public static int D0 = 2131296450;

    public static int E0 = 2131296455;

    public static int F0 = 2131296456;

    public static int G0 = 2131296457;

    public static int H0 = 2131296458;

    public static int I0 = 2131296459;

    public static int J0 = 2131296460;

    public static int K0 = 2131296461;

    public static int L0 = 2131296462;

    public static int M0 = 2131296463;

    public static int N0 = 2131296464;

    public static int O0 = 2131296466;

    public static int P0 = 2131296467;

    public static int Q0 = 2131296468;

    public static int R0 = 2131296469;

    public static int S0 = 2131296470;

    public static int T0 = 2131296471;

    public static int U0 = 2131296474;

    public static int V0 = 2131296475;

    public static int W0 = 2131296478;

    public static int X0 = 2131296515;

    public static int Y0 = 2131296516;

    public static int Z0 = 2131296517;

    public static int a = 2131296262;

    public static int a0 = 2131296353;

    public static int a1 = 2131296518;

    public static int b = 2131296263;

    public static int b0 = 2131296356;

    public static int b1 = 2131296519;

    public static int c = 2131296264;

    public static int c0 = 2131296357;

    public static int c1 = 2131296520;

    public static int d = 2131296265;

    public static int d0 = 2131296360;

    public static int e = 2131296266;

    public static int e0 = 2131296361;

    public static int f = 2131296267;

    public static int f0 = 2131296362;

    public static int g = 2131296268;

    public static int g0 = 2131296367;

    public static int h = 2131296269;

    public static int h0 = 2131296368;

    public static int i = 2131296270;

    public static int i0 = 2131296372;

    public static int j = 2131296271;

    public static int j0 = 2131296375;

    public static int k = 2131296272;

    public static int k0 = 2131296377;

    public static int l = 2131296273;

    public static int l0 = 2131296378;

    public static int m = 2131296274;

    public static int m0 = 2131296381;

    public static int n = 2131296275;

    public static int n0 = 2131296382;

    public static int o = 2131296276;

    public static int o0 = 2131296384;

    public static int p = 2131296277;

    public static int p0 = 2131296385;

    public static int q = 2131296278;

    public static int q0 = 2131296386;

    public static int r = 2131296279;

    public static int r0 = 2131296387;

    public static int s = 2131296280;

    public static int s0 = 2131296397;

    public static int t = 2131296281;

    public static int t0 = 2131296398;

    public static int u = 2131296282;

    public static int u0 = 2131296399;

    public static int v = 2131296283;

    public static int v0 = 2131296400;

    public static int w = 2131296284;

    public static int w0 = 2131296401;

    public static int x = 2131296285;

    public static int x0 = 2131296414;

    public static int y = 2131296286;

    public static int y0 = 2131296415;

    public static int z = 2131296287;

    public static int z0 = 2131296416;
  }

  public static final class StringRes {
    public static int a = 2131689506;

    public static int b = 2131689507;

    public static int c = 2131689508;

    public static int d = 2131689509;

    public static int e = 2131689510;

    public static int f = 2131689511;

    public static int g = 2131689512;

    public static int h = 2131689513;

    public static int i = 2131689514;

    public static int j = 2131689515;

    public static int k = 2131689516;

    public static int l = 2131689517;

    public static int m = 2131689518;

    public static int n = 2131689519;

    public static int o = 2131689520;

    public static int p = 2131689521;

    public static int q = 2131689522;

    public static int r = 2131689523;

    public static int s = 2131689524;

    public static int t = 2131689525;

    public static int u = 2131689526;

    public static int v = 2131689527;

    public static int w = 2131689528;

    public static int x = 2131689529;

    public static int y = 2131689530;

    public static int z = 2131689554;
  }

  public static final class Layout {
    public static int a = 2131361794;

    public static int b = 2131361796;

    public static int c = 2131361800;
  }

  public static final class Mipmap {
    public static int a = 2131492895;

    public static int b = 2131492899;

    public static int c = 2131492900;

    public static int d = 2131492902;

    public static int e = 2131492903;

    public static int f = 2131492904;

    public static int g = 2131492905;

    public static int h = 2131492906;

    public static int i = 2131492907;
  }

  public static final class Style {
    public static int a = 2131755300;

    public static int b = 2131755301;

    public static int c = 2131755302;

    public static int d = 2131755303;

    public static int e = 2131755304;

    public static int f = 2131755413;

    public static int g = 2131755414;

    public static int h = 2131755415;
  }

  public static final class Styleable {
    public static int[] a = {2130968850, 2130968868};

    public static int b;

    public static int c = 1;

    public static int[] d = {16843173, 16843551, 16844359, 2130968623, 2130968777};

    public static int e;

    public static int f = 1;

    public static int g = 2;

    public static int h = 3;

    public static int i = 4;

    public static int[] j = {2130968776, 2130968892};

    public static int k;

    public static int l = 1;

    public static int[] m = {16842931, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786};

    public static int n;

    public static int o = 1;

    public static int p = 2;

    public static int q = 3;

    public static int r = 4;

    public static int s = 5;

    public static int t = 6;

    public static int[] u = {2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749,
        2130968750};

    public static int v;

    public static int w = 1;

    public static int x = 2;

    public static int y = 3;

    public static int z = 4;

    public static int A = 5;

    public static int B = 6;

    public static int C = 7;

    public static int[] D = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968741, 2130968751, 2130968752,
        2130968753, 2130968953};

    public static int E;

    public static int F = 1;

    public static int G = 2;

    public static int H = 3;

    public static int I = 4;

    public static int J = 5;

    public static int K = 6;

    public static int L = 7;

    public static int M = 8;

    public static int N = 9;

    public static int[] O = {16842755, 16842960, 16842961};

    public static int P;

    public static int Q = 1;

    public static int R = 2;

    public static int[] S = {16842755, 16842961};

    public static int T;

    public static int U = 1;

    public static int[] V = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051};

    public static int W;

    public static int X = 1;

    public static int Y = 2;

    public static int Z = 3;

    public static int a0 = 4;

    public static int b0 = 5;

    public static int c0 = 6;

    public static int d0 = 7;

    public static int e0 = 8;

    public static int f0 = 9;

    public static int g0 = 10;

    public static int h0 = 11;

    public static int[] i0 = {16843173, 16844052};

    public static int j0;

    public static int k0 = 1;

    public static int[] l0 = {2130968663, 2130968766, 2130968767};

    public static int m0;

    public static int n0 = 1;

    public static int o0 = 2;

    public static int[] p0 = {2130968655, 2130968679, 2130968856};

    public static int q0;

    public static int r0 = 1;

    public static int s0 = 2;
  }
}
