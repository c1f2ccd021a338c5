// Stand-in for IK Expression's evaluator (not served): parses and evaluates arithmetic, comparison, logic and ?: over the given variables.
package org.wltea.expression;

import org.wltea.expression.datameta.Variable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Numbers keep Java's types: int op int gives an Integer (7 / 2 is 3), and any double operand
 * gives a Double. Comparisons and logic give a Boolean; + with a string concatenates.
 */
public class ExpressionEvaluator {

    public static Object evaluate(String expression, Collection<Variable> variables) {
        if (expression == null) {
            throw new IllegalArgumentException("expression is null");
        }
        Map<String, Object> values = new HashMap<String, Object>();
        if (variables != null) {
            for (Variable variable : variables) {
                values.put(variable.getVariableName(), variable.getVariableValue());
            }
        }
        Parser parser = new Parser(expression, values);
        Node node = parser.parseTernary();
        parser.skipSpaces();
        if (parser.pos < expression.length()) {
            throw new IllegalArgumentException("Unexpected '" + expression.charAt(parser.pos) + "' at " + parser.pos
                    + " in " + expression);
        }
        return node.eval();
    }

    private interface Node {
        Object eval();
    }

    private static final class Parser {
        final String text;
        final Map<String, Object> values;
        int pos;

        Parser(String text, Map<String, Object> values) {
            this.text = text;
            this.values = values;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean take(String token) {
            skipSpaces();
            if (text.startsWith(token, pos)) {
                // "<" must not swallow the first half of "<=", "!" not the first half of "!="
                if (token.length() == 1 && "<>!=".indexOf(token.charAt(0)) >= 0
                        && pos + 1 < text.length() && text.charAt(pos + 1) == '=') {
                    return false;
                }
                pos += token.length();
                return true;
            }
            return false;
        }

        void expect(String token) {
            if (!take(token)) {
                throw new IllegalArgumentException("Expected '" + token + "' at " + pos + " in " + text);
            }
        }

        Node parseTernary() {
            final Node condition = parseOr();
            if (take("?")) {
                final Node yes = parseTernary();
                expect(":");
                final Node no = parseTernary();
                return new Node() {
                    public Object eval() {
                        return toBoolean(condition.eval()) ? yes.eval() : no.eval();
                    }
                };
            }
            return condition;
        }

        Node parseOr() {
            Node left = parseAnd();
            while (take("||")) {
                final Node a = left;
                final Node b = parseAnd();
                left = new Node() {
                    public Object eval() {
                        return toBoolean(a.eval()) || toBoolean(b.eval());
                    }
                };
            }
            return left;
        }

        Node parseAnd() {
            Node left = parseEquality();
            while (take("&&")) {
                final Node a = left;
                final Node b = parseEquality();
                left = new Node() {
                    public Object eval() {
                        return toBoolean(a.eval()) && toBoolean(b.eval());
                    }
                };
            }
            return left;
        }

        Node parseEquality() {
            Node left = parseRelational();
            while (true) {
                final String op = take("==") ? "==" : take("!=") ? "!=" : null;
                if (op == null) {
                    return left;
                }
                left = binary(op, left, parseRelational());
            }
        }

        Node parseRelational() {
            Node left = parseAdditive();
            while (true) {
                final String op = take("<=") ? "<=" : take(">=") ? ">=" : take("<") ? "<" : take(">") ? ">" : null;
                if (op == null) {
                    return left;
                }
                left = binary(op, left, parseAdditive());
            }
        }

        Node parseAdditive() {
            Node left = parseMultiplicative();
            while (true) {
                final String op = take("+") ? "+" : take("-") ? "-" : null;
                if (op == null) {
                    return left;
                }
                left = binary(op, left, parseMultiplicative());
            }
        }

        Node parseMultiplicative() {
            Node left = parseUnary();
            while (true) {
                final String op = take("*") ? "*" : take("/") ? "/" : take("%") ? "%" : null;
                if (op == null) {
                    return left;
                }
                left = binary(op, left, parseUnary());
            }
        }

        Node parseUnary() {
            if (take("-")) {
                final Node operand = parseUnary();
                return new Node() {
                    public Object eval() {
                        return arithmetic("-", 0, operand.eval());
                    }
                };
            }
            if (take("+")) {
                return parseUnary();
            }
            if (take("!")) {
                final Node operand = parseUnary();
                return new Node() {
                    public Object eval() {
                        return !toBoolean(operand.eval());
                    }
                };
            }
            return parsePrimary();
        }

        Node parsePrimary() {
            skipSpaces();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("Unexpected end of " + text);
            }
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                Node inner = parseTernary();
                expect(")");
                return inner;
            }
            if (c == '"') {
                int end = text.indexOf('"', pos + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("Unclosed string in " + text);
                }
                final String literal = text.substring(pos + 1, end);
                pos = end + 1;
                return constant(literal);
            }
            if (Character.isDigit(c) || c == '.') {
                int start = pos;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                String number = text.substring(start, pos);
                if (number.indexOf('.') >= 0) {
                    return constant(Double.valueOf(number));
                }
                long value = Long.parseLong(number);
                return constant(value <= Integer.MAX_VALUE ? (Object) (int) value : (Object) value);
            }
            if (Character.isJavaIdentifierStart(c)) {
                int start = pos;
                while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) {
                    pos++;
                }
                final String name = text.substring(start, pos);
                if ("true".equals(name) || "false".equals(name)) {
                    return constant(Boolean.valueOf(name));
                }
                if ("null".equals(name)) {
                    return constant(null);
                }
                if (!values.containsKey(name)) {
                    throw new IllegalArgumentException("Unknown variable " + name + " in " + text);
                }
                return constant(values.get(name));
            }
            throw new IllegalArgumentException("Unexpected '" + c + "' at " + pos + " in " + text);
        }
    }

    private static Node constant(final Object value) {
        return new Node() {
            public Object eval() {
                return value;
            }
        };
    }

    private static Node binary(final String op, final Node left, final Node right) {
        return new Node() {
            public Object eval() {
                Object a = left.eval();
                Object b = right.eval();
                if ("==".equals(op) || "!=".equals(op)) {
                    boolean equal = a instanceof Number && b instanceof Number
                            ? toDouble(a) == toDouble(b)
                            : (a == null ? b == null : a.equals(b));
                    return "==".equals(op) == equal;
                }
                if ("<".equals(op)) {
                    return toDouble(a) < toDouble(b);
                }
                if ("<=".equals(op)) {
                    return toDouble(a) <= toDouble(b);
                }
                if (">".equals(op)) {
                    return toDouble(a) > toDouble(b);
                }
                if (">=".equals(op)) {
                    return toDouble(a) >= toDouble(b);
                }
                if ("+".equals(op) && (a instanceof String || b instanceof String)) {
                    return String.valueOf(a) + String.valueOf(b);
                }
                return arithmetic(op, a, b);
            }
        };
    }

    private static Object arithmetic(String op, Object a, Object b) {
        if (!(a instanceof Number) || !(b instanceof Number)) {
            throw new IllegalArgumentException("Operator " + op + " needs numbers: " + a + ", " + b);
        }
        if (isIntegral(a) && isIntegral(b)) {
            long x = ((Number) a).longValue();
            long y = ((Number) b).longValue();
            long result;
            if ("+".equals(op)) {
                result = x + y;
            } else if ("-".equals(op)) {
                result = x - y;
            } else if ("*".equals(op)) {
                result = x * y;
            } else if ("/".equals(op)) {
                result = x / y;
            } else {
                result = x % y;
            }
            boolean asLong = a instanceof Long || b instanceof Long;
            return asLong ? (Object) result : (Object) (int) result;
        }
        double x = ((Number) a).doubleValue();
        double y = ((Number) b).doubleValue();
        double result;
        if ("+".equals(op)) {
            result = x + y;
        } else if ("-".equals(op)) {
            result = x - y;
        } else if ("*".equals(op)) {
            result = x * y;
        } else if ("/".equals(op)) {
            result = x / y;
        } else {
            result = x % y;
        }
        boolean asFloat = (a instanceof Float || isIntegral(a)) && (b instanceof Float || isIntegral(b));
        return asFloat ? (Object) (float) result : (Object) result;
    }

    private static boolean isIntegral(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
    }

    private static double toDouble(Object value) {
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Not a number: " + value);
        }
        return ((Number) value).doubleValue();
    }

    private static boolean toBoolean(Object value) {
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException("Not a boolean: " + value);
        }
        return (Boolean) value;
    }
}
