/*
 * Holds the largest set of code strings, mostly public static final Strings named after their own
 * value. They span the 1xxxx, 2xxxx, 3xxxx, 5xxxx, 6xxxx, 7xxxx, 8xxxx and 9xxxx ranges, plus
 * 00002. Values are compared as text with equals. As compile-time constants they are copied into
 * the classes that use them, so changing a value here requires recompiling those classes.
 * Declaration order is not numeric, and a single range is often split across several places in the
 * list.
 */
package com.quatatec.finance.setting;

public class StatusCodes {

    /**
     * The 2xxxx values start here with 20006–20017. 20001 is declared further down, and
     * 20002–20005 come at the very end of the class.
     */
    public static final String code20006 = "20006";

    public static final String code20007 = "20007";

    public static final String code20008 = "20008";

    public static final String code20009 = "20009";

    public static final String code20010 = "20010";

    public static final String code20011 = "20011";

    public static final String code20012 = "20012";

    public static final String code20013 = "20013";

    public static final String code20014 = "20014";

    public static final String code20015 = "20015";

    public static final String code20016 = "20016";

    public static final String code20017 = "20017";

    /**
     * 30015 is declared apart from the 30016–30023 run further down.
     */
    public static final String code30015 = "30015";

    public static final String code70001 = "70001";

    public static final String code70002 = "70002";

    public static final String code70003 = "70003";

    public static final String code70005 = "70005";

    public static final String code70006 = "70006";

    public static final String code70007 = "70007";

    public static final String code70008 = "70008";

    /**
     * 60001 appears twice in this class: code60001Alt near the end holds the same text, so the two
     * compare equal.
     */
    public static final String code60001 = "60001";

    public static final String code70010 = "70010";

    public static final String code70011 = "70011";

    public static final String code70012 = "70012";

    public static final String code70013 = "70013";

    public static final String code70014 = "70014";
    
    /**
     * The 1xxxx codes are spread over several runs in this class, while 10034 itself is declared
     * in ErrorCodesB.
     */
    public static final String code10001 = "10001";
    
    public static final String code10025 = "10025";
    
    public static final String code10014 = "10014";
    
    public static final String code10015 = "10015";
    
    public static final String code10016 = "10016";
    
    public static final String code10017 = "10017";
    
    public static final String code10020 = "10020";
    
    public static final String code10021 = "10021";

    public static final String code10022 = "10022";

    public static final String code10023 = "10023";
    
    /**
     * 90004–90011 are declared here, 90001–90003 a little further down, and 90012 onward later
     * still. 90030–90063 are declared in ErrorCodesB.
     */
    public static final String code90004 = "90004";
    
    public static final String code90005 = "90005";
    
    public static final String code90008 = "90008";
    
    public static final String code90011 = "90011";
    
    public static final String code70020 = "70020";
    
    public static final String code30074 = "30074";
    
    public static final String code70021 = "70021";
    
    public static final String code70022 = "70022";
    
    public static final String code70023 = "70023";

    public static final String code70024 = "70024";

    public static final String code70025 = "70025";
    
    public static final String code70027 = "70027";

    public static final String code70030 = "70030";
    
    public static final String code70031 = "70031";
    
    public static final String code70032 = "70032";

    public static final String code70028 = "70028";

    public static final String code70029 = "70029";
    
    public static final String code70015 = "70015";

    public static final String code70016 = "70016";

    public static final String code70017 = "70017";

    public static final String code70018 = "70018";

    public static final String code90001 = "90001";

    public static final String code90002 = "90002";
    
    public static final String code90003 = "90003";
    
    /**
     * Kept as a String so the leading zeros remain; read as a number it would be 2. ErrorCodesC
     * holds the similar 00003.
     */
    public static final String code00002 = "00002";    

    public static final String code10005 = "10005"; 

    public static final String code10006 = "10006";
    
    public static final String code10007 = "10007";
    
    public static final String code10008 = "10008";
    
    public static final String code10010 = "10010";
    
    public static final String code30016 = "30016";
    
    public static final String code30017 = "30017";
    
    public static final String code30018 = "30018";
    
    public static final String code30019 = "30019";
    
    public static final String code30020 = "30020";
    
    public static final String code30021 = "30021";
    
    public static final String code30022 = "30022";
    
    public static final String code30023 = "30023";

    public static final String code70019 = "70019";
    
    public static final String code10011 = "10011";
    
    public static final String code10012 = "10012";
    
    public static final String code10013 = "10013";
    
    public static final String code10024 = "10024";

	public static final String code10002 = "10002";

	public static final String code10030 = "10030";

	/**
	 * 20019 is declared twice: code20019a below holds the same text, so either name can be tested.
	 */
	public static final String code20019 = "20019";

	public static final String code10032 = "10032";

	public static final String code10033 = "10033";

	public static final String code20019a = "20019";

	public static final String code20020 = "20020";

	public static final String code20021 = "20021";
	
	public static final String code90020 = "90020";

	public static final String code90021 = "90021";
	
	public static final String code90024 = "90024";
	
	public static final String code90025 = "90025";
	
	public static final String code70045 = "70045";
	
	public static final String code70046 = "70046";
	
	public static final String code70051 = "70051";
	
	/**
	 * 90064 follows directly on from the 90030–90063 values that ErrorCodesB declares.
	 */
	public static final String code90064 = "90064";
	
	public static final String code30054 = "30054";
	
	public static final String code30055 = "30055";
	
	/**
	 * The 5xxxx codes begin here with 50004–50010, and 50001–50003 come near the end of the class.
	 */
	public static final String code50004 = "50004";
	
	public static final String code50005 = "50005";
	
	public static final String code50006 = "50006";
	
	public static final String code50007 = "50007";
	
	public static final String code50008 = "50008";
	
	public static final String code50009 = "50009";
	
	public static final String code50010 = "50010";
	
	public static final String code50015 = "50015";
	
	public static final String code50016 = "50016";
	
	public static final String code70033 = "70033";
	
	public static final String code70034 = "70034";
	
	public static final String code70035 = "70035";
	
	public static final String code70036 = "70036";
	
	public static final String code70037 = "70037";
	
	public static final String code70038 = "70038";
	
	public static final String code70039 = "70039";
	
	public static final String code70040 = "70040";
	
	public static final String code20018 = "20018";
	
	public static final String code70043 = "70043";
	
	public static final String code70041 = "70041";
	
	public static final String code30003 = "30003";
	
	public static final String code30004 = "30004";
	
	public static final String code30005 = "30005";
	
	public static final String code30031 = "30031";
	
	public static final String code70042 = "70042";
	
	public static final String code70044 = "70044";
	
	public static final String code90012 = "90012";
	
	public static final String code90013 = "90013";
	
	public static final String code90014 = "90014";
	
	public static final String code90018 = "90018";
	
	public static final String code90019 = "90019";
	
	public static final String code10026 = "10026";
	
	public static final String code10027 = "10027";
	
	public static final String code10028 = "10028";
	
	public static final String code10029 = "10029";
	
	public static final String code20001 = "20001";
	
	public static final String code20036 = "20036";
	
	public static final String code20037 = "20037";
	
	public static final String code20038 = "20038";
	
	public static final String code20039 = "20039";
	
	public static final String code20040 = "20040";
	
	public static final String code20041 = "20041";
	
	public static final String code20042 = "20042";
	
	public static final String code20043 = "20043";
	
	public static final String code20044 = "20044";
	
	public static final String code90070 = "90070";
	
	/**
	 * 91011 and 91012 are declared here, while the surrounding 91001–91023 values are declared in
	 * ErrorCodesA.
	 */
	public static final String code91012 = "91012";
	
	public static final String code91011 = "91011";
	
	public static final String code30056 = "30056";
	
	public static final String code20022 = "20022";
	
	public static final String code30061 = "30061";
	
	/**
	 * 80014 is the only 8001x value declared in this class. Its neighbours 80001–80013 and
	 * 80015–80025 are declared in ErrorCodesC.
	 */
	public static final String code80014 = "80014";
	
	public static final String code10037 = "10037";
	
	public static final String code10038 = "10038";
	
	public static final String code10039 = "10039";
	
	public static final String code10040 = "10040";
	
	public static final String code10041 = "10041";
	
	public static final String code10042 = "10042";
	
	public static final String code10043 = "10043";
	
	public static final String code10044 = "10044";
	
	public static final String code20045 = "20045";
	
	public static final String code20049 = "20049";
	
	public static final String code50017 = "50017";
	
	public static final String code50018 = "50018";
	
	public static final String code50019 = "50019";
	
	public static final String code50020 = "50020";
	
	public static final String code50021 = "50021";
	
	public static final String code50023 = "50023";
	
	public static final String code50024 = "50024";
	
	public static final String code50025 = "50025";
	
	public static final String code50026 = "50026";
	
	public static final String code50027 = "50027";
	
	public static final String code50028 = "50028";
	
	public static final String code50029 = "50029";
	
	public static final String code50030 = "50030";
	
	public static final String code50031 = "50031";
	
	public static final String code50032 = "50032";
	
	public static final String code50033 = "50033";
	
	public static final String code50034 = "50034";
	
	public static final String code10035 = "10035";
	
	public static final String code90066 = "90066";
	
	public static final String code90065 = "90065";
	
	public static final String code50035 = "50035";
	
	public static final String code10036 = "10036";
	
	public static final String code20032 = "20032";
	
	public static final String code20033 = "20033";
	
	public static final String code20034 = "20034";
	
	public static final String code20035 = "20035";
	
	public static final String code30001 = "30001";
	
	public static final String code90112 = "90112";
	
	public static final String code90113 = "90113";
	
	public static final String code90114 = "90114";
	
	/**
	 * 91024–91031 repeat the constants of ErrorCodesB with the same names and values. Both copies
	 * compare equal, so a caller can use either class.
	 */
	public static final String code91024 = "91024";
	
	public static final String code91025 = "91025";
	
	public static final String code91026 = "91026";
	
	public static final String code91027 = "91027";
	
	public static final String code91028 = "91028";
	
	public static final String code91029 = "91029";
	
	public static final String code91030 = "91030";
	
	public static final String code91031 = "91031";
	
	/**
	 * 91040, 91042–91047 and 91050–91064 are declared in this part of the list, 91034 further
	 * down, and 91032–91033 in ErrorCodesC.
	 */
	public static final String code91040 = "91040";
	
	public static final String code91063 = "91063";
	
	public static final String code91064 = "91064";
	
	public static final String code91060 = "91060";
	
	public static final String code91061 = "91061";
	
	public static final String code91062 = "91062";
	
	public static final String code91042 = "91042";
	
	public static final String code91043 = "91043";
	
	public static final String code91044 = "91044";
	
	public static final String code91045 = "91045";
	
	public static final String code91046 = "91046";
	
	public static final String code91047 = "91047";
	
	public static final String code91050 = "91050";
	
	public static final String code91051 = "91051";
	
	public static final String code91052 = "91052";
	
	public static final String code20054 = "20054";
	
	public static final String code20065 = "20065";
	
	public static final String code20060 = "20060";
	
	public static final String code20061 = "20061";
	
	public static final String code20062 = "20062";
	
	public static final String code20066 = "20066";
	
	public static final String code90083 = "90083";
	
	public static final String code90088 = "90088";
	
	public static final String code90089 = "90089";
	
	public static final String code90090 = "90090";
	
	public static final String code90091 = "90091";
	
	public static final String code90092 = "90092";
	
	public static final String code90093 = "90093";
	
	public static final String code90094 = "90094";
	
	public static final String code90095 = "90095";
	
	public static final String code90099 = "90099";
	
	public static final String code90100 = "90100";
	
	public static final String code90103 = "90103";
	
	public static final String code90104 = "90104";
	
	public static final String code90105 = "90105";
	
	public static final String code90106 = "90106";
	
	public static final String code90107 = "90107";
	
	public static final String code90108 = "90108";
	
	public static final String code90109 = "90109";
	
	public static final String code90110 = "90110";
	
	public static final String code90111 = "90111";
	
	public static final String code30002 = "30002";
	
	public static final String code90156 = "90156";
	
	public static final String code90157 = "90157";
	
	public static final String code90158 = "90158";
	
	public static final String code90160 = "90160";
	
	public static final String code90162 = "90162";
	
	public static final String code90163 = "90163";
	
	public static final String code90164 = "90164";
	
	public static final String code90165 = "90165";
	
	public static final String code90166 = "90166";
	
	public static final String code90167 = "90167";
	
	public static final String code90168 = "90168";
	
	public static final String code90169 = "90169";
	
	public static final String code90170 = "90170";
	
	public static final String code90171 = "90171";
	
	public static final String code90173 = "90173";
	
	public static final String code91053 = "91053";
	
	public static final String code91054 = "91054";
	
	public static final String code91055 = "91055";
	
	public static final String code91056 = "91056";
	
	public static final String code91057 = "91057";
	
	public static final String code91058 = "91058";
	
	public static final String code91059 = "91059";
	
	public static final String code30062 = "30062";
	
	public static final String code30063 = "30063";
	
	public static final String code30064 = "30064";
	
	public static final String code30072 = "30072";
	
	public static final String code30073 = "30073";
	
	public static final String code10045 = "10045";
	
	public static final String code20063 = "20063";
	
	public static final String code20064 = "20064";
	
	public static final String code91034 = "91034";
	
	public static final String code80026 = "80026";
	
	/**
	 * Holds the six-character text "800267", so it is distinct from code80026 under equals.
	 */
	public static final String code800267 = "800267";
	
	public static final String code90143 = "90143";
	
	public static final String code90144 = "90144";
	
	public static final String code90145 = "90145";
	
	public static final String code90151 = "90151";
	
	public static final String code90152 = "90152";
	
	public static final String code90153 = "90153";
	
	public static final String code90154 = "90154";
	
	public static final String code90155 = "90155";
	
	/**
	 * From here to the end come six 3000x–3001x values, then 50001–50003, 60001–60006, 10003–10004
	 * and 20002–20005.
	 */
	public static final String code30006 = "30006";
	
	public static final String code30008 = "30008";
	
	public static final String code30010 = "30010";
	
	public static final String code30012 = "30012";
	
	public static final String code30013 = "30013";
	
	public static final String code30014 = "30014";
	
	public static final String code50001 = "50001";
	
	public static final String code50002 = "50002";
	
	public static final String code50003 = "50003";
	
	/**
	 * Holds the same text as code60001; the Alt suffix only tells the two names apart.
	 */
	public static final String code60001Alt = "60001";
	
	public static final String code60002 = "60002";
	
	public static final String code60003 = "60003";
	
	public static final String code60004 = "60004";
	
	public static final String code60005 = "60005";
	
	public static final String code60006 = "60006";
	
	public static final String code10003 = "10003";
	
	public static final String code10004 = "10004";
	
	public static final String code20002 = "20002";
	
	public static final String code20003 = "20003";
	
	public static final String code20004 = "20004";
	
	public static final String code20005 = "20005";
}
