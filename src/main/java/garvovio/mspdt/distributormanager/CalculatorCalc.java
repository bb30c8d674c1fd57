package garvovio.mspdt.distributormanager;

/**
 * The arithmetic behind the on-screen calculator keypads. Each operator key first applies the
 * operator waiting from before to the stored result and the new operand, then waits itself; "="
 * only applies. "C" clears everything.
 */
public class CalculatorCalc {

    private double operand = 0;
    private double waitingOperand = 0;
    private String waitingOperator = "";

    public void setOperand(double operand) {
        this.operand = operand;
    }

    public double getResult() {
        return operand;
    }

    public void performOperation(String operator) {
        if (operator.equals("C")) {
            operand = 0;
            waitingOperand = 0;
            waitingOperator = "";
            return;
        }
        if (waitingOperator.equals("+")) {
            operand = waitingOperand + operand;
        } else if (waitingOperator.equals("-")) {
            operand = waitingOperand - operand;
        } else if (waitingOperator.equals("*")) {
            operand = waitingOperand * operand;
        } else if (waitingOperator.equals("/")) {
            if (operand != 0) {
                operand = waitingOperand / operand;
            }
        }
        waitingOperator = operator;
        waitingOperand = operand;
    }
}
