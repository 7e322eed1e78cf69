package com.quaranix.activesafety.view.widget.AreaFilter;

/**
 * Interface específica para escuta de seleção de localidades
 *
 **/
public interface AreaFilterListener {

    /**
     * Click no checkbox
     */
    void onClickCheckbox(AreaFilterHolder holder);

    /**
     * Seleciona o Holder para saber a sua localidade
     */
    void selectHolder(AreaFilterHolder holder);


    /**
     * Método que indica o fim da seleção de localidades
     */
    void notifySelectFinish();

}
