prompt Procedure PRC_COMPILA_INVALIDO criada
create or replace procedure prc_compila_invalido is begin dbms_utility.compile_schema(user, false); end;
/
