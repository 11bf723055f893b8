/*
 * Holds a contractor's requisites, limits and links to addresses, contracts and a trade network,
 * and works out how much credit remains. calcRemainDebtLimit combines the stored debt limit with
 * this contractor's debts from the ContractorDebtAgent singleton and with an excess sum from the
 * EncashmentAgent singleton, so both agents must be usable before it is called. The contract list
 * starts empty and is handed out by reference.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.trader.pojo.agent.ContractorDebtAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.ContractorDebtItem;

public final class Contractor {
    /**
     * Named marker for a debt limit that was not given. calcRemainDebtLimit does not check for it,
     * so as a negative limit it gives an available sum of zero before the excess is added.
     */
    public static final int CREDIT_LIMIT_NOT_SPECIFIED = -100;

    private int id;
    private String name;
    private String inn;
    private String bankingDetails;
    private String bank;
    private String bankCode;
    private String settlementAccount;
    private String comment;
    private String code1c;
    private int addressResidenceId;
    private int addressFactId;
    private int mainContractId;
    private double debtLimit;
    private boolean inStopList;
    /**
     * Stays at -1 until a trade network id is set.
     */
    private int tradeNetworkId = -1;

    private List<Contract> _contracts = new ArrayList<>();

    private String tradeNetworkName;

    /**
     * Subtracts current and overdue debt from the limit, floors the result at zero, then adds the
     * excess sum. Debts are looked up by this contractor's own id, while the excess is looked up
     * by buyerId. Example: a limit of 1000 with debt 600 and overdue 500 gives -100, which is
     * floored to 0; adding an excess of 50 returns 50.
     */
    public BigDecimal calcRemainDebtLimit(int buyerId) {
        double limitSum = getDebtLimit();
        ContractorDebtAgent debtsAgent = ContractorDebtAgent.getInstance();
        ContractorDebtItem debts = debtsAgent.getDebtItem(getId());
        double debtSum = debts.getDebtSum();
        double overdueDebtSum = debts.getOverdueDebtSum();
        double availableSum = limitSum - (debtSum + overdueDebtSum);
        if (availableSum < 0)
            availableSum = 0;
        // new BigDecimal(double) keeps the exact binary value of the double, so the result may
        // carry many decimal digits.
        BigDecimal remainingLimit = new BigDecimal(availableSum);
        EncashmentAgent encashmentAgent = EncashmentAgent.getInstance();
        BigDecimal excessSum = encashmentAgent.getExcessSum(buyerId);
        return remainingLimit.add(excessSum);
    }

    public int getAddressFactId() {
        return addressFactId;
    }

    public int getAddressResidenceId() {
        return addressResidenceId;
    }

    public String getBank() {
        return bank;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankingDetails() {
        return bankingDetails;
    }

    public String getCode1c() {
        return code1c;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns the internal list itself, so callers that add to it change this contractor.
     */
    public List<Contract> getContracts() {
		return _contracts;
	}

    public double getDebtLimit() {
        return debtLimit;
    }

    public int getId() {
        return id;
    }

    public String getInn() {
        return inn;
    }

    public int getMainContractId() {
        return mainContractId;
    }

    public String getName() {
        return name;
    }

    public String getSettlementAccount() {
        return settlementAccount;
    }

    public int getTradeNetworkId() {
        return tradeNetworkId;
    }

    public String getTradeNetworkName() {
        return tradeNetworkName;
    }

    public boolean isInStopList() {
        return inStopList;
    }

    public void setAddressFactId(int addressFactId) {
        this.addressFactId = addressFactId;
    }

    public void setAddressResidenceId(int addressResidenceId) {
        this.addressResidenceId = addressResidenceId;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankingDetails(String bankingDetails) {
        this.bankingDetails = bankingDetails;
    }

    public void setCode1c(String code1c) {
        this.code1c = code1c;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDebtLimit(double debtLimit) {
        this.debtLimit = debtLimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInStopList(boolean inStopList) {
        this.inStopList = inStopList;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public void setMainContractId(int mainContractId) {
        this.mainContractId = mainContractId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSettlementAccount(String settlementAccount) {
        this.settlementAccount = settlementAccount;
    }

    public void setTradeNetworkId(int tradeNetworkId) {
        this.tradeNetworkId = tradeNetworkId;
    }

    public void setTradeNetworkName(String tradeNetworkName) {
        this.tradeNetworkName = tradeNetworkName;
    }
}
