/*
 * Stand-in for the maker's finance server (see FinanceServer): the state it keeps in memory,
 * users with their sessions, balances, holdings and records, the verification codes it has sent,
 * and the products, which start from seed.json beside this file and change as they are bought.
 */
package financeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    /** A registered user. */
    public static class User {
        public final String userId;
        /** The number the user logs in with (a change of number moves the user's key in users). */
        public String mobile;
        /** As the app sends it (encoded by the app). */
        public String password;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal frozen = BigDecimal.ZERO;
        public final long registeredAt = System.currentTimeMillis();
        public final List<Holding> holdings = new ArrayList<>();
        public final List<Record> records = new ArrayList<>();
        /** The auto-login token last handed out (at registration or login), or null after logout. */
        public String autoToken;
        /** A token from a checked code (vcode/verification.json) that lets the transaction password be set. */
        public String transToken;
        /** A token from the identity check (my/phone/update/step1.json) that lets the number be changed. */
        public String validationToken;
        /** The userId of the user who referred this one, or null. */
        public String referee;
        /** Set once the user's identity is verified; null before. */
        public String realName;
        public String idNo;
        /** As the app sends it (encoded by the app), or null while none is set. */
        public String transPassword;
        /** The VIP booking the user made last (name, money, dateType as sent), or null. */
        public Map<String, Object> vipPlan;

        User(String userId, String mobile, String password) {
            this.userId = userId;
            this.mobile = mobile;
            this.password = password;
        }

        /** What the user holds in products, at cost (an experience coupon's amount is not the user's). */
        public BigDecimal invested() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Holding h : holdings) {
                sum = "coupon".equals(h.product.kind) ? sum : sum.add(h.amount);
            }
            return sum;
        }
    }

    /** An amount that a user holds in a product. */
    public static class Holding {
        public final String id = UUID.randomUUID().toString();
        public final Product product;
        public BigDecimal amount;
        public long time = System.currentTimeMillis();

        public Holding(Product product, BigDecimal amount) {
            this.product = product;
            this.amount = amount;
        }
    }

    /** A money movement of a user: recharge, withdraw, buy, redeem, transfer. */
    public static class Record {
        public final String id = UUID.randomUUID().toString();
        public final String kind;
        public final BigDecimal amount;
        public final String note;
        public final long time = System.currentTimeMillis();

        public Record(String kind, BigDecimal amount, String note) {
            this.kind = kind;
            this.amount = amount;
            this.note = note;
        }
    }

    /** A product on sale, from seed.json. */
    public static class Product {
        public String id;
        /** fixed, current, transfer, fund, gold, duration, monthly, current2, coupon (HomeArea.type) */
        public String kind;
        public String name;
        /** yearly rate in percent */
        public double rate;
        public int termDays;
        public BigDecimal total;
        public BigDecimal remaining;
        public BigDecimal minAmount;
        /** the fields that one area's screens need beside these */
        public JsonObject extra = new JsonObject();

        /** Sold share in percent, 0 to 100. */
        public int progress() {
            if (total.signum() == 0) {
                return 100;
            }
            return total.subtract(remaining).multiply(BigDecimal.valueOf(100))
                    .divide(total, 0, BigDecimal.ROUND_DOWN).intValue();
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> sessions = new HashMap<>();
    /** The last verification code sent to each phone number. */
    public final Map<String, String> codes = new HashMap<>();
    public final List<Product> products = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();

    State() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonArray seed = JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("products");
            for (JsonElement e : seed) {
                JsonObject o = e.getAsJsonObject();
                Product p = new Product();
                p.id = o.remove("id").getAsString();
                p.kind = o.remove("kind").getAsString();
                p.name = o.remove("name").getAsString();
                p.rate = o.remove("rate").getAsDouble();
                p.termDays = o.remove("termDays").getAsInt();
                p.total = o.remove("total").getAsBigDecimal();
                p.remaining = p.total;
                p.minAmount = o.remove("minAmount").getAsBigDecimal();
                p.extra = o;
                products.add(p);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public User addUser(String mobile, String password) {
        User user = new User(String.valueOf(100000 + users.size() + 1), mobile, password);
        users.put(mobile, user);
        return user;
    }

    String newSession(User user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    /** Sends a new six-digit code to the phone number (kept for the checks and for a test). */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        return code;
    }

    /** Checks a code sent to the phone number; a code is good once. */
    public boolean useCode(String mobile, String code) {
        if (code != null && code.equals(codes.get(mobile))) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    public List<Product> products(String kind) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            if (p.kind.equals(kind)) {
                out.add(p);
            }
        }
        return out;
    }

    public Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }
}
