package cn.lannenia.peanut.bean

/**
 * A user's contract wall, as the contract service answers it.
 */
class ContractWalWrapper
